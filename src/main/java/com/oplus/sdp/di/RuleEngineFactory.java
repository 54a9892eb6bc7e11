/*
 * Creation function for the StatusChecker singleton: it asks RuleManager.getInstance for the
 * manager tied to SdpApplication.instance and returns it.
 */
package com.oplus.sdp.di;

import com.oplus.metis.v2.rule.RuleManager;
import com.oplus.sdp.appstate.SdpApplication;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class RuleEngineFactory extends Lambda implements Function2 {

    public static final RuleEngineFactory instance = new RuleEngineFactory();

    public RuleEngineFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The application field is read at first resolution, so the argument is whatever
        // SdpApplication.instance holds then; a null result makes the next check throw Kotlin's
        // null-pointer error.
        RuleManager instance = RuleManager.getInstance(SdpApplication.instance);
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(...)");
        return instance;
    }
}

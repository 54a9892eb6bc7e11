/*
 * Creation function for the IntentObserver singleton: after null-checking its scope and parameter
 * holder, it hands back SceneConfigManager.INSTANCE, so Koin caches that existing object rather
 * than building a new one.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import com.oplus.sdp.intent2.SceneConfigManager;

public final class HpServiceFactory extends Lambda implements Function2 {

    public static final HpServiceFactory instance = new HpServiceFactory();

    public HpServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return SceneConfigManager.INSTANCE;
    }
}

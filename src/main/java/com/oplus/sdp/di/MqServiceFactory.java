/*
 * Creation function for the IntentFilterCondition singleton: once its scope and parameter holder
 * pass the null checks, it reads the lazy MqService.instance, which runs its initializer on first
 * access, and returns that MqService as the bound object.
 */
package com.oplus.sdp.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import com.oplus.sdp.manager.MqService;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class MqServiceFactory extends Lambda implements Function2 {

    public static final MqServiceFactory instance = new MqServiceFactory();

    public MqServiceFactory() {
        super(2);
    }

    @Override
    public final Object invoke(Object receiver, Object args) {
        Scope single = (Scope) receiver;
        ParametersHolder it = (ParametersHolder) args;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return (MqService) MqService.instance.getValue();
    }
}

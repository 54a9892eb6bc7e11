/*
 * Koin factory that builds StaticIntentLoader from a context and a converter. The context is taken
 * from the scope by CommonUtils.resolveContext, and the SubscriptionConverter resolves to a
 * SubscriptionsConverter. It is registered as a root-scope singleton.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;
import org.koin.core.scope.Scope;
import com.oplus.sdp.staticintent.StaticIntentLoader;
import com.oplus.sdp.subscription.SubscriptionConverter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class StaticIntentLoaderDefinition extends Lambda<StaticIntentLoader> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, StaticIntentLoader> {
    public static final StaticIntentLoaderDefinition INSTANCE = new StaticIntentLoaderDefinition();

    public StaticIntentLoaderDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final StaticIntentLoader invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The context goes first and the converter second; the converter is looked up by type with
        // no name or parameters.
        return new StaticIntentLoader(CommonUtils.resolveContext(single), (SubscriptionConverter) single.get(Reflection.getOrCreateKotlinClass(SubscriptionConverter.class), null, null));
    }
}

/*
 * Koin factory behind the SubscriptionConverter lookup: it builds the SubscriptionsConverter
 * implementation from the scope's SubscriptionXmlParser and IntentSubscriptionManager, and
 * StaticIntentLoader takes the result.
 */
package com.oplus.sdp.di5;

import org.koin.core.scope.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.subscription.SubscriptionsConverter;
import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SubscriptionConverterDefinition extends Lambda<SubscriptionConverter> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SubscriptionConverter> {
    public static final SubscriptionConverterDefinition INSTANCE = new SubscriptionConverterDefinition();

    public SubscriptionConverterDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override
    public final SubscriptionConverter invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        // Null arguments throw; the parameters are never read.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The declared return type is the SubscriptionConverter interface, so callers see only
        // that type; the parser is passed first, then the manager.
        return new SubscriptionsConverter((SubscriptionXmlParser) single.get(Reflection.getOrCreateKotlinClass(SubscriptionXmlParser.class), null, null),
                (IntentSubscriptionManager) single.get(Reflection.getOrCreateKotlinClass(IntentSubscriptionManager.class), null, null));
    }
}

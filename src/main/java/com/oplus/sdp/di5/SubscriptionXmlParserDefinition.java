/*
 * Koin factory that creates a new SubscriptionXmlParser with no dependencies; the
 * SubscriptionConverter factory takes the resulting singleton.
 */
package com.oplus.sdp.di5;

import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import org.koin.core.scope.Scope;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionXmlParserDefinition extends Lambda<SubscriptionXmlParser> implements Function2<Scope, org.koin.core.parameter.ParametersHolder, SubscriptionXmlParser> {
    public static final SubscriptionXmlParserDefinition INSTANCE = new SubscriptionXmlParserDefinition();

    public SubscriptionXmlParserDefinition() {
        // Arity 2: scope receiver and parameters holder.
        super(2);
    }

    @Override // kotlin.jvm.functions.Function2
    public final SubscriptionXmlParser invoke(Scope scope, org.koin.core.parameter.ParametersHolder parameters) {
        Scope single = scope;
        org.koin.core.parameter.ParametersHolder it = parameters;
        // Both arguments must be non-null even though the parser needs neither.
        Intrinsics.checkNotNullParameter(single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Each run gives a fresh parser; the singleton registration in CardModuleDefinition keeps
        // the first one for the container.
        return new SubscriptionXmlParser();
    }
}

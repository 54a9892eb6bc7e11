package com.oplus.sdp.di5;

import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Intrinsics;

/**
 * Factory for SubscriptionXmlParser that uses nothing from the scope or parameters.
 * SubscriptionConverterDefinition depends on the type it produces.
 */
public final class SubscriptionXmlParserDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, SubscriptionXmlParser> {
    public static final SubscriptionXmlParserDefinition INSTANCE = new SubscriptionXmlParserDefinition();

    public SubscriptionXmlParserDefinition() {
        super(2);
    }

    @Override // com.oplus.sdp.wu.Function2
    public final SubscriptionXmlParser invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new SubscriptionXmlParser();
    }
}

package com.oplus.sdp.di5;

import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.intent9.IntentSubscriptionManager;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.subscription2.SubscriptionXmlParser;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Combines the XML parser and the manager taken from the scope. StaticIntentLoaderDefinition needs
 * this type, so the loader also depends on SubscriptionXmlParser, IntentSubscriptionManager and
 * EntryRepository.
 */
public final class SubscriptionConverterDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, SubscriptionConverter> {
    public static final SubscriptionConverterDefinition INSTANCE = new SubscriptionConverterDefinition();

    public SubscriptionConverterDefinition() {
        super(2);
    }

    @Override
    public final SubscriptionConverter invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new SubscriptionConverter((SubscriptionXmlParser) single.a(null, Reflection.a(SubscriptionXmlParser.class), null),
                (IntentSubscriptionManager) single.a(null, Reflection.a(IntentSubscriptionManager.class), null));
    }
}

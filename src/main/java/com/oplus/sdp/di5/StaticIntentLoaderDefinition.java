package com.oplus.sdp.di5;

import com.oplus.sdp.cardcache.CommonUtils;
import com.oplus.sdp.e40.Scope;
import com.oplus.sdp.staticintent.StaticIntentLoader;
import com.oplus.sdp.subscription.SubscriptionConverter;
import com.oplus.sdp.wu.Function2;
import com.oplus.sdp.xu.Intrinsics;
import com.oplus.sdp.xu.Lambda;
import com.oplus.sdp.xu.Reflection;

/**
 * Builds a StaticIntentLoader from a context obtained via CommonUtils and a SubscriptionConverter
 * taken from the scope. A SubscriptionConverter definition must therefore be present wherever this
 * one is used.
 */
public final class StaticIntentLoaderDefinition extends Lambda implements Function2<Scope, com.oplus.sdp.b40.a, StaticIntentLoader> {
    public static final StaticIntentLoaderDefinition INSTANCE = new StaticIntentLoaderDefinition();

    public StaticIntentLoaderDefinition() {
        super(2);
    }

    @Override // com.oplus.sdp.wu.Function2
    public final StaticIntentLoader invoke(Scope scope, com.oplus.sdp.b40.a parameters) {
        Scope single = scope;
        com.oplus.sdp.b40.a it = parameters;
        Intrinsics.i(single, "$this$single");
        Intrinsics.i(it, "it");
        return new StaticIntentLoader(CommonUtils.getContext(single), (SubscriptionConverter) single.a(null, Reflection.a(SubscriptionConverter.class), null));
    }
}

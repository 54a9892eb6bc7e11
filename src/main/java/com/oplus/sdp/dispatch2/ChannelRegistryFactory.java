/*
 * Zero-argument factory that builds a new ChannelRegistry; ChannelRegistry.instanceLazy calls it
 * once to create the shared instance.
 */
package com.oplus.sdp.dispatch2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ChannelRegistryFactory extends Lambda implements Function0 {
    public static final ChannelRegistryFactory INSTANCE = new ChannelRegistryFactory();

    public ChannelRegistryFactory() {
        super(0);
    }

    @Override
    public final Object invoke() {
        return new ChannelRegistry();
    }
}

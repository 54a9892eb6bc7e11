package com.oplus.sdp.favorites;

import com.oplus.sdp.dispatch2.ChannelHandler;
import com.oplus.sdp.dispatch2.ChannelRegistry;

/**
 * Tells whether a recommendation card of a channel type is in use: a card counts as subscribed
 * while its channel has at least one open connection from the card engine.
 */
public final class CardSubscriptionManager {
    private CardSubscriptionManager() {
    }

    public static boolean isCardSubscribed(String channelType) {
        ChannelHandler handler = ChannelRegistry.instanceLazy.getValue().handlers.get(channelType);
        return handler != null && !handler.openChannels.isEmpty();
    }
}

package com.oplus.sdp.appinstall;

import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;
import com.oplus.deepthinker.sdk.app.ServiceHolder;
import com.oplus.sdp.config.ConfigBridge;

/**
 * Gives a ServiceHolder the DeepThinker bridge of a ConfigBridge connection (null while the
 * service is not connected).
 */
public final class BridgeConnector implements ServiceHolder.BridgeSource {
    public final ConfigBridge provider;
    public final int kind;

    public BridgeConnector(ConfigBridge provider, int kind) {
        this.provider = provider;
        this.kind = kind;
    }

    @Override
    public IDeepThinkerBridge getBridge() {
        return provider.get();
    }
}

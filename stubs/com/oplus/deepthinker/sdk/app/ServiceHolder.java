package com.oplus.deepthinker.sdk.app;

import com.oplus.deepthinker.platform.server.IDeepThinkerBridge;

/**
 * Stand-in for the DeepThinker SDK's service holder: hands out the bridge of its connector, or
 * null when there is no connector or no DeepThinker service (there is none here).
 */
public class ServiceHolder {
    /** What a connector offers: the bound DeepThinker bridge, or null. */
    public interface BridgeSource {
        IDeepThinkerBridge getBridge();
    }

    public BridgeSource connector;

    public IDeepThinkerBridge getBridge() {
        BridgeSource source = this.connector;
        return source != null ? source.getBridge() : null;
    }
}

package com.oplus.sdp.receiver;

/**
 * Process-wide holder of the package receiver while it is registered; ContextAwareService
 * unregisters it on destroy.
 */
public final class ReceiverRegistry {
    public PackageReceiver packageReceiver;

    public static final class Holder {
        public static final ReceiverRegistry instance = new ReceiverRegistry();
    }
}

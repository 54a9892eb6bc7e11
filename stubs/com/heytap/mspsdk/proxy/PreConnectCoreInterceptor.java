package com.heytap.mspsdk.proxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the MSP SDK's interceptor that starts the MSP core app before a call and holds
 * latches for callers waiting on it. The core app is absent here: starting it fails.
 */
public class PreConnectCoreInterceptor {
    public static final class LatchHolder {
        public final Map<String, CountDownLatch> latches = new ConcurrentHashMap<>();
    }

    public final LatchHolder latchHolder = new LatchHolder();

    public void startActivity(Object request) {
        throw new IllegalStateException("MSP core app not available");
    }
}

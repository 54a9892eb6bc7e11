package com.oplus.sdp.collector3;

/**
 * A deferred start of fact collection posted to the event hub. Nothing in the app gives it a
 * collector to start, so its run does nothing.
 */
public final class FactCollectorStarter {

    public static void start(FactCollectorStarter starter) {
    }
}

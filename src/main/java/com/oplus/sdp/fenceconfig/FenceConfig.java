package com.oplus.sdp.fenceconfig;

/**
 * The configuration a fence subscriber hands to a fence adapter when it subscribes; the subway
 * adapters need nothing from it beyond its presence.
 */
public class FenceConfig {
    public FenceConfig() {
    }
}

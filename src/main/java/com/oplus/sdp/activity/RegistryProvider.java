package com.oplus.sdp.activity;

/**
 * Exposes one androidx.activity.result.a object to its callers.
 */
public interface RegistryProvider {
    androidx.activity.result.a getRegistry();
}

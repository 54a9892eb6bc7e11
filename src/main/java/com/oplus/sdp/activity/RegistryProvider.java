package com.oplus.sdp.activity;

/**
 * Exposes one androidx.activity.result.ActivityResultRegistry object to its callers.
 */
public interface RegistryProvider {
    androidx.activity.result.ActivityResultRegistry getRegistry();
}

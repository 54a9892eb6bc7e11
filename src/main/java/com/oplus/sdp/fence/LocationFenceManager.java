package com.oplus.sdp.fence;

/**
 * Owns the process-wide store of location fences.
 */
public final class LocationFenceManager {
    public static final LocationFenceStore store = new LocationFenceStore();

    private LocationFenceManager() {
    }
}

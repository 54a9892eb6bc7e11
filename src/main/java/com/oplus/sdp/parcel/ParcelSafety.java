package com.oplus.sdp.parcel;

import android.os.BadParcelableException;

import java.util.Map;

/**
 * Checks a map just read back from a Parcel. readMap fills a String-keyed map with whatever keys
 * the sender wrote, so a key of any other type is refused here before the map is used.
 */
public final class ParcelSafety {

    private ParcelSafety() {
    }

    public static void check(Map<?, ?> map) {
        if (map == null) {
            return;
        }
        for (Object key : map.keySet()) {
            if (!(key instanceof String)) {
                throw new BadParcelableException("Parcel map key is not a String: " + key);
            }
        }
    }
}

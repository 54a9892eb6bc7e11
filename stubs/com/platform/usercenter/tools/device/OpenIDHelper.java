package com.platform.usercenter.tools.device;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the account SDK's OpenID helper. There is no OEM ID service here: no IDs are
 * known, so the header map is empty.
 */
public final class OpenIDHelper {
    /** Loads the OpenIDs in the background; with no ID service there is nothing to load. */
    public static void init(Context context) {
    }

    public static Map<String, String> getOpenIdHeader(Context context) {
        return new HashMap<>();
    }
}

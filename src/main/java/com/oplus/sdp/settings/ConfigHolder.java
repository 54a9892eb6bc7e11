package com.oplus.sdp.settings;

import java.util.HashMap;

/**
 * Holds the configs created so far, keyed by name; a default config that cannot be created
 * (its package missing) is left out.
 */
public final class ConfigHolder {
    public static final HashMap<String, Object> configs = new HashMap<>();

    private ConfigHolder() {
    }
}

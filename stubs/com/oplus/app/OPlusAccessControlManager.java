package com.oplus.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the OEM framework's app access-control (hidden/locked apps) service. No such
 * service here: no app is under access control.
 */
public class OPlusAccessControlManager {
    public static final int USER_CURRENT = -2;

    private static final OPlusAccessControlManager INSTANCE = new OPlusAccessControlManager();

    public static OPlusAccessControlManager getInstance() {
        return INSTANCE;
    }

    public Map<String, Integer> getAccessControlAppsInfo(String type, int userId) {
        return new HashMap<>();
    }
}

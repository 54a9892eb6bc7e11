package com.heytap.accessory.discovery;

/**
 * Discovery manager for the central role; see BaseManager.
 */
public final class CentralManager extends BaseManager {
    private static final CentralManager INSTANCE = new CentralManager();

    public static CentralManager getInstance() {
        return INSTANCE;
    }
}

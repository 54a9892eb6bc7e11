package com.heytap.accessory.discovery;

/**
 * Stand-in for the accessory SDK's discovery manager for the central role; see BaseManager.
 */
public final class CentralManager extends BaseManager {
    private static final CentralManager INSTANCE = new CentralManager();

    public static CentralManager getInstance() {
        return INSTANCE;
    }
}

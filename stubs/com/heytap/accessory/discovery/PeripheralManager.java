package com.heytap.accessory.discovery;

/**
 * Stand-in for the accessory SDK's discovery manager for the peripheral role; see BaseManager.
 */
public final class PeripheralManager extends BaseManager {
    private static final PeripheralManager INSTANCE = new PeripheralManager();

    public static PeripheralManager getInstance() {
        return INSTANCE;
    }
}

package com.heytap.accessory.discovery;

/**
 * Discovery manager for the peripheral role; see BaseManager.
 */
public final class PeripheralManager extends BaseManager {
    private static final PeripheralManager INSTANCE = new PeripheralManager();

    public static PeripheralManager getInstance() {
        return INSTANCE;
    }
}

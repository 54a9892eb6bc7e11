package com.heytap.accessory.discovery;

/**
 * Told when a discovery manager finished initializing.
 */
public interface IManagerCallback {
    void onInited();
}

package com.heytap.accessory.discovery;

/**
 * Stand-in for the accessory SDK's manager callback: told when a discovery manager finished
 * initializing.
 */
public interface IManagerCallback {
    void onInited();
}

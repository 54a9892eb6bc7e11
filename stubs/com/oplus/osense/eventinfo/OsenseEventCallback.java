package com.oplus.osense.eventinfo;

/**
 * Stand-in for the osense SDK's event callback.
 */
public abstract class OsenseEventCallback {
    public abstract void onEventSceneChanged(OsenseEventResult result);
}

package com.oplus.osense.eventinfo;

import android.os.Bundle;

/**
 * Stand-in for the osense SDK's event notification: type, state and extra data, as given.
 */
public class OsenseEventResult {
    private final int eventType;
    private final int eventStateType;
    private final Bundle extraData;

    public OsenseEventResult(int eventType, int eventStateType, Bundle extraData) {
        this.eventType = eventType;
        this.eventStateType = eventStateType;
        this.extraData = extraData;
    }

    public int getEventType() {
        return eventType;
    }

    public int getEventStateType() {
        return eventStateType;
    }

    public Bundle getExtraData() {
        return extraData;
    }
}

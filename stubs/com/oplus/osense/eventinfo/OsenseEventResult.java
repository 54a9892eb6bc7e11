package com.oplus.osense.eventinfo;

import android.os.Bundle;

/**
 * Stand-in for the osense SDK's event notification: type, state and extra data, as given.
 */
public class OsenseEventResult {
    private int eventType;
    private int eventStateType;
    private Bundle extraData;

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

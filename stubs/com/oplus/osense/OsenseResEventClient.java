package com.oplus.osense;

import com.oplus.osense.eventinfo.EventConfig;
import com.oplus.osense.eventinfo.OsenseEventCallback;

/**
 * Stand-in for the OEM resource-sensing (osense) event client. There is no such system service
 * here: registration fails (-1) and no event is ever delivered.
 */
public class OsenseResEventClient {
    private static final OsenseResEventClient INSTANCE = new OsenseResEventClient();

    public static OsenseResEventClient getInstance() {
        return INSTANCE;
    }

    public int registerEventCallback(OsenseEventCallback callback, EventConfig config) {
        return -1;
    }

    public int unregisterEventCallback(OsenseEventCallback callback) {
        return -1;
    }
}

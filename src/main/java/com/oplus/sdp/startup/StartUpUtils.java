package com.oplus.sdp.startup;

import com.oplus.sdp.log2.SceneUtils;

/**
 * Startup helpers: records the startup steps by their event id.
 */
public final class StartUpUtils {

    private StartUpUtils() {
    }

    /**
     * Records that the startup step with this event id ran.
     */
    public static void reportEvent(String eventId) {
        SceneUtils.updateMetisValue("StartUpUtils", "startup event " + eventId);
    }
}

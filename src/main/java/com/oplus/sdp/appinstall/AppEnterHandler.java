package com.oplus.sdp.appinstall;

import com.oplus.app.OplusAppEnterInfo;

/**
 * Handles an app-enter callback posted to the event hub. Nothing in the app registers work for
 * these callbacks, so an enter is taken and dropped.
 */
public final class AppEnterHandler {
    private AppEnterHandler() {
    }

    public static void handleAppEnter(OplusAppEnterInfo info) {
    }
}

package com.oplus.sdp.screenability;

import android.content.Intent;

/**
 * Told of screen broadcasts; a monitor overrides the events it cares about.
 */
public interface ScreenMonitor {
    default void onScreenOff() {
    }

    default void onScreenOn() {
    }

    default void onUserPresent() {
    }

    /**
     * Hands a screen broadcast to the matching callback; a null intent or another action is
     * ignored.
     */
    default void onScreenEvent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            onScreenOff();
        } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            onScreenOn();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            onUserPresent();
        }
    }
}

package com.oplus.sdp.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.crypto.Logger2;

/**
 * The screen-on receiver that a UMS service id query registers when it was skipped in doze mode.
 * Callers register and unregister it under its own lock and keep registered in step.
 */
public final class ScreenReceiverHolder {
    public static boolean registered;

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.info("UMSService.UMSServiceIdQuery", "screen on after a doze-mode skip: " + (intent == null ? null : intent.getAction()));
        }
    };

    private ScreenReceiverHolder() {
    }
}

package com.oplus.sdp.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.Logger2;

/**
 * The screen-on receiver that a UMS service id query registers when it was skipped in doze mode.
 * Callers register and unregister it under its own lock and keep registered in step. On screen-on
 * it unregisters itself and asks the sort manager to re-query the skipped intents (message 11).
 */
public final class ScreenReceiverHolder {
    public static boolean registered;

    public static final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger2.info("UMSService.UMSServiceIdQuery", "screen on after a doze-mode skip: " + (intent == null ? null : intent.getAction()));
            synchronized (this) {
                if (registered) {
                    SdpApplication.appContext.unregisterReceiver(this);
                    registered = false;
                }
            }
            SortAlgorithmManager manager = SortAlgorithmManager.getInstance(SdpApplication.appContext);
            if (manager != null) {
                manager.sendSimpleMessage(11);
            }
        }
    };

    private ScreenReceiverHolder() {
    }
}

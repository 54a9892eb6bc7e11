package com.oplus.sdp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.crypto.Logger2;

/**
 * Receiver for package broadcasts, held by ReceiverRegistry while registered.
 */
public final class PackageReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Logger2.debug("PackageReceiver", "onReceive: " + intent.getAction() + ", data=" + intent.getDataString());
    }
}

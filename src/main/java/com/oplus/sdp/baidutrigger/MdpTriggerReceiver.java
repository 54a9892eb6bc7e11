package com.oplus.sdp.baidutrigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.crypto.Logger2;

/**
 * Receives the Baidu Maps trip broadcasts and keeps the last one of each action in
 * MdpTriggerManager.
 */
public final class MdpTriggerReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Logger2.debug("MdpTriggerReceiver", "onReceive action=" + intent.getAction());
        MdpTriggerManager.instance.lastIntents.put(intent.getAction(), intent);
    }
}

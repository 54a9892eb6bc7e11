package com.oplus.sdp.receiver;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;

/**
 * Sends a built intent off the receiver's thread (kind 0: a direct intent, no trace context).
 */
public final class IntentDispatchRunnable implements Runnable {
    public final IntentDataBuilder intentData;
    public final int kind;

    public IntentDispatchRunnable(IntentDataBuilder intentData, int kind) {
        this.intentData = intentData;
        this.kind = kind;
    }

    @Override
    public void run() {
        DirectIntentSendUtil.sendDirectIntent(intentData, null);
    }
}

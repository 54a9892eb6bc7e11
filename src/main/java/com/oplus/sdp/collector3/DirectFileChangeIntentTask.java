package com.oplus.sdp.collector3;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;

/**
 * Queued through DelayedDispatcher; run sends the built intent, passing null as the second
 * argument.
 */
public final class DirectFileChangeIntentTask implements Runnable {
    public final IntentDataBuilder request;

    public DirectFileChangeIntentTask(IntentDataBuilder intentDataBuilder) {
        this.request = intentDataBuilder;
    }

    @Override
    public final void run() {
        DirectIntentSendUtil.sendDirectIntent(this.request, null);
    }
}

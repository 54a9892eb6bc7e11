package com.oplus.sdp.collector3;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;

/**
 * Queued for event 256 changes; run sends the built intent, passing null as the second argument.
 */
public final class FileChangeIntent256Task implements Runnable {
    public final IntentDataBuilder request;

    public FileChangeIntent256Task(IntentDataBuilder intentDataBuilder) {
        this.request = intentDataBuilder;
    }

    @Override
    public final void run() {
        DirectIntentSendUtil.sendDirectIntent(this.request, null);
    }
}

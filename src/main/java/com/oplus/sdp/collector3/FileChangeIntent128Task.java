package com.oplus.sdp.collector3;

import com.oplus.metis.v2.util.DirectIntentSendUtil;
import com.oplus.metis.v2.util.IntentDataBuilder;

/**
 * Queued when a file event matches an earlier broadcast; run sends the built intent, passing null
 * second.
 */
public final class FileChangeIntent128Task implements Runnable {
    public final IntentDataBuilder request;

    public FileChangeIntent128Task(IntentDataBuilder intentDataBuilder) {
        this.request = intentDataBuilder;
    }

    @Override
    public final void run() {
        DirectIntentSendUtil.sendDirectIntent(this.request, null);
    }
}

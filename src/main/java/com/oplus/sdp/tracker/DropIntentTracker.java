package com.oplus.sdp.tracker;

import com.oplus.sdp.crypto.MessageListener;

/**
 * Counts, within one sort message, the intent drops reported through TrackUtils (messages starting
 * with "DROP_") and the sends that found the intent list empty. Over the limit means an empty list
 * came from drops, so sending it would only clear what UMS shows.
 */
public final class DropIntentTracker implements MessageListener {
    public static final int LIMIT = 1;

    public int count;

    @Override
    public void onMessage(String message) {
        if (message != null && message.startsWith("DROP_")) {
            increase();
        }
    }

    public void increase() {
        count++;
    }

    public boolean isOverLimit() {
        return count > LIMIT;
    }
}

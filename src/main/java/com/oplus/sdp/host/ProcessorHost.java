package com.oplus.sdp.host;

import com.oplus.sdp.crypto.MessageListener;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.tracker.DropIntentTracker;

import java.util.LinkedHashMap;

/**
 * The trackers of one sort message, by name. The sort manager makes a new host for every message,
 * adds each tracker to the TrackUtils listeners and hands the host to every processor.
 */
public final class ProcessorHost {
    public final LinkedHashMap<String, MessageListener> trackers = new LinkedHashMap<>();

    public ProcessorHost() {
        trackers.put("TRACKER_DROP_INTENT", new DropIntentTracker());
    }

    /**
     * Ends the message: its trackers stop listening to TrackUtils.
     */
    public void reset() {
        for (MessageListener tracker : trackers.values()) {
            TrackUtils.listeners.remove(tracker);
        }
    }
}

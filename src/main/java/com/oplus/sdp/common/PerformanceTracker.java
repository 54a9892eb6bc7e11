package com.oplus.sdp.common;

import com.oplus.sdp.crypto.Logger2;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Times labelled pieces of work: START notes the time for a label and END logs how long the label
 * took since its START.
 */
public final class PerformanceTracker {
    private static final String TAG = "PerformanceTracker";

    public enum Stage {
        START,
        END
    }

    private static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    private PerformanceTracker() {
    }

    public static void record(Stage stage, String label, long timeMillis) {
        if (label == null) {
            return;
        }
        if (stage == Stage.START) {
            startTimes.put(label, timeMillis);
            return;
        }
        Long start = startTimes.remove(label);
        if (start != null) {
            Logger2.d(TAG, label + " took " + (timeMillis - start) + " ms");
        }
    }
}

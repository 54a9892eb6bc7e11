package com.oplus.contextaware.datacollector;

import android.content.Context;

import com.oplus.sdp.crypto.Logger2;

/**
 * Sends the intents that enter the sort to the DeepThinker data collection. No DeepThinker
 * collection channel is available to the app here, so a report is logged and goes no further.
 */
public final class DataCollector {
    private static final String TAG = "DataCollector";

    private DataCollector() {
    }

    public static void report(Context context, CollectorEvent event) {
        if (context == null || event == null) {
            return;
        }
        Logger2.d(TAG, "report " + event);
    }
}

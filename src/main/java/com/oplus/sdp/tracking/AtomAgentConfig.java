package com.oplus.sdp.tracking;

import android.content.Context;

import com.oplus.sdp.chatty.ChattyConfig;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.nearx.track.TrackApi;

import java.util.Map;

/**
 * Entry point for the app's statistics events: each upload names the log tag (the app's
 * statistics id, for example "10750101"), the event id and the event's key-value map, and hands
 * them to the track SDK's instance that StatisticsManager reports to.
 */
public final class AtomAgentConfig {
    private static final String TAG = "AtomAgentConfig";
    /** The track instance StatisticsManager initialises and reports to. */
    private static final long TRACK_APP_ID = 126900L;
    /** The rate limit for the agent's log lines: at most 120 per tag in two minutes. */
    public static final ChattyConfig config = new ChattyConfig(new ChattyConfig.Builder());

    private AtomAgentConfig() {
    }

    public static void upload(Context context, String logTag, String eventId, Map<String, String> params) {
        if (context == null) {
            Logger2.warn(TAG, "upload " + eventId + " skipped, context is null");
            return;
        }
        Logger2.info(TAG, "upload logTag=" + logTag + ", eventId=" + eventId + ", params=" + params);
        TrackApi.getInstance(TRACK_APP_ID).track(logTag, eventId, params);
    }

    /**
     * An event without a log tag of its own.
     */
    public static void upload(Context context, String eventId, Map<String, String> params) {
        upload(context, null, eventId, params);
    }
}

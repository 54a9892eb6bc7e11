package com.oplus.sdp.report;

import android.content.Context;

import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.tracking.AtomAgentConfig;

import java.util.Collections;

/**
 * Hands atom agent events to the upload: the event's log tag and id, with its data (JSON text) as
 * the "logMap" parameter.
 */
public final class ReportDispatcher {

    public static final class Holder {
        public static final ReportDispatcher instance = new ReportDispatcher();
    }

    public void report(Context context, AtomAgentEvent event) {
        if (event == null) {
            return;
        }
        AtomAgentConfig.upload(context, event.logTag, event.eventId, Collections.singletonMap("logMap", event.logMap));
    }
}

/*
 * Holds pending events in a string-keyed map and, on flush, reports each as an agent event with
 * app id, log tag, event id and count. After reporting it clears the map and pending count, then
 * cancels message 1 on the shared MessageDispatcher: through its handler when one exists,
 * otherwise by calling remove(1) on its pendingMessages. Flushing an empty map reports nothing but
 * still resets and cancels.
 */
package com.oplus.sdp.chatty;

import android.content.Context;
import android.os.Handler;
import android.util.ArrayMap;

import com.oplus.sdp.atom.AtomAgentEvent;
import com.oplus.sdp.report.ReportDispatcher;

import java.util.Iterator;

public final class EventReporter {
    public final ArrayMap<String, PendingEvent> eventMap = new ArrayMap<String, PendingEvent>();
    public int pendingCount;

    public static final class Holder {
        public static final EventReporter instance = new EventReporter();
    }

    public final void flush(Context mContext) {
        Iterator<PendingEvent> iterator = eventMap.values().iterator();
        while (iterator.hasNext()) {
            PendingEvent event = iterator.next();
            // One new agent event per entry, so three pending entries give three report calls.
            AtomAgentEvent agentEvent = new AtomAgentEvent(mContext, 0);
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("app_id", String.valueOf(event.appId));
            map.put("log_tag", event.logTag);
            map.put("event_id", event.eventId);
            // The accumulated count is sent as a decimal string.
            map.put("times", String.valueOf(event.count));
            agentEvent.setEventData(map);
            ReportDispatcher.Holder.instance.report(mContext, agentEvent);
        }
        // Reset after the loop so every entry present at the start is reported before being
        // discarded.
        pendingCount = 0;
        eventMap.clear();
        MessageDispatcher messageDispatcher = MessageDispatcher.Holder.instance;
        synchronized (messageDispatcher) {
            // drop the pending flush message, whether already posted or still queued
            Handler handler = messageDispatcher.handler;
            if (handler != null) {
                handler.removeMessages(1);
            } else {
                messageDispatcher.pendingMessages.remove(1);
            }
        }
    }

    /**
     * Identity fields are fixed at construction; count is mutable and starts at 0, the int
     * default.
     */
    public static final class PendingEvent {
        public final String appId;
        public final String logTag;
        public final String eventId;
        public int count;

        public PendingEvent(String appId, String logTag, String eventId) {
            this.appId = appId;
            this.logTag = logTag;
            this.eventId = eventId;
        }
    }
}

package com.oplus.sdp.event;

import com.oplus.sdp.eventdata.EventData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the place events that are in force now (added when a fence is entered, removed when it is
 * left).
 */
public final class EventDispatcher {

    private static final List<EventData> events = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void addEvent(EventData event) {
        events.remove(event);
        events.add(event);
    }

    public static void removeEvent(EventData event) {
        events.remove(event);
    }
}

package com.oplus.sdp.event;

import com.oplus.sdp.eventdata.EventData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the place events that are in force now (added when a fence is entered, removed when it is
 * left) and tells the registered listeners of each change.
 */
public final class EventDispatcher {

    /** Hears each event that is added or removed. */
    public interface Listener {
        void onEventAdded(EventData event);

        void onEventRemoved(EventData event);
    }

    private static final List<EventData> events = new CopyOnWriteArrayList<>();
    private static final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private EventDispatcher() {
    }

    public static void addEvent(EventData event) {
        events.remove(event);
        events.add(event);
        for (Listener listener : listeners) {
            listener.onEventAdded(event);
        }
    }

    public static void removeEvent(EventData event) {
        events.remove(event);
        for (Listener listener : listeners) {
            listener.onEventRemoved(event);
        }
    }

    /** The events in force now, oldest first. */
    public static List<EventData> getEvents() {
        return new ArrayList<>(events);
    }

    public static void addListener(Listener listener) {
        listeners.add(listener);
    }

    public static void removeListener(Listener listener) {
        listeners.remove(listener);
    }
}

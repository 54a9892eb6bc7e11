package com.oplus.sdp.factory;

import com.oplus.sdp.crypto.Logger2;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the recommendation algorithm's shared pieces. commerceConfig is the recorder of commerce
 * events (for example a change of the advertised apps) that the algorithm reads when it next ranks.
 */
public final class AlgorithmFactory {
    public static final Lazy<EventRecorder> commerceConfig = LazyKt.lazy(EventRecorder::new);

    private AlgorithmFactory() {
    }

    /** Keeps the latest recorded events, newest last, up to MAX_EVENTS of them. */
    public static final class EventRecorder {
        private static final int MAX_EVENTS = 50;

        /** One recorded event: its name, arguments and the time it was recorded. */
        public static final class Event {
            public final String name;
            public final List<?> args;
            public final long time;

            Event(String name, List<?> args, long time) {
                this.name = name;
                this.args = args;
                this.time = time;
            }
        }

        private final List<Event> events = new ArrayList<>();

        public synchronized void recordEvent(String name, List<?> args) {
            Logger2.d("AlgorithmFactory", "recordEvent " + name);
            events.add(new Event(name, args, System.currentTimeMillis()));
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }

        public synchronized List<Event> getEvents() {
            return new ArrayList<>(events);
        }
    }
}

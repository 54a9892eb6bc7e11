package com.oplus.sdp.calendar3;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Writes an event id as it is into the "_id IN (...)" selection.
 */
public final class EventIdFormatter extends Lambda<CharSequence> implements Function1<String, CharSequence> {
    public static final EventIdFormatter INSTANCE = new EventIdFormatter();

    public EventIdFormatter() {
        super(1);
    }

    @Override
    public final CharSequence invoke(String eventId) {
        return eventId;
    }
}

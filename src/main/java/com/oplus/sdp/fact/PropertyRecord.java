/*
 * Mutable holder for one subject and predicate with a timestamp and a list of TimestampedText
 * values; the constructor stores the list it is given without copying it.
 */
package com.oplus.sdp.fact;

import java.util.ArrayList;
import java.util.List;

public final class PropertyRecord {
    public long timestamp;
    public String subject;
    public List<TimestampedText> values;
    public String predicate;

    public PropertyRecord(String subject, String predicate, long timestamp, ArrayList values) {
        this.subject = subject;
        this.predicate = predicate;
        this.timestamp = timestamp;
        this.values = values;
    }
}

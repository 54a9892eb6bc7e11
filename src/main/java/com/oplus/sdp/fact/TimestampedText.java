/*
 * Mutable holder pairing a text and a tag with a long timestamp; the constructor takes them in the
 * order timestamp, text, tag.
 */
package com.oplus.sdp.fact;

public final class TimestampedText {
    public String tag;
    public String text;
    public long timestamp;

    public TimestampedText(long timestamp, String text, String tag) {
        this.text = text;
        this.tag = tag;
        this.timestamp = timestamp;
    }
}

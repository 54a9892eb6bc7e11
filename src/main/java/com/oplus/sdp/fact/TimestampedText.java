package com.oplus.sdp.fact;

public final class TimestampedText {
    public String tag;
    public String text;
    public long timestamp;

    /**
     * Arguments arrive as timestamp, text, tag, not in field declaration order.
     */
    public TimestampedText(long j, String str, String str2) {
        this.text = str;
        this.tag = str2;
        this.timestamp = j;
    }
}

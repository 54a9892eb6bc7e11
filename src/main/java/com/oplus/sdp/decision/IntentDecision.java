package com.oplus.sdp.decision;

/**
 * One row of the intent_decision table: what a processor decided for an event, and when.
 */
public class IntentDecision {
    /**
     * Primary key; null lets the database assign it on insert.
     */
    public Long id;
    public Long time;
    public String phase;
    public String type;
    public String data;

    public IntentDecision(Long id, Long time, String phase, String type, String data) {
        this.id = id;
        this.time = time;
        this.phase = phase;
        this.type = type;
        this.data = data;
    }
}

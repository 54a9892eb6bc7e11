/*
 * Mutable bundle of an event's key, payload, type byte, source and string extras; the constructor
 * keeps the passed map reference instead of copying it.
 */
package com.oplus.sdp.event3;

import java.util.HashMap;

public final class EventRecord {
    public Object payload;
    public String key;
    public byte type; 
    public String source;
    public HashMap<String, String> extras;

    public EventRecord(String key, String payload, byte type, String source, HashMap map) {
        this.payload = payload;
        this.key = key;
        this.type = type;
        System.currentTimeMillis();
        this.source = source;
        this.extras = map;
    }
}

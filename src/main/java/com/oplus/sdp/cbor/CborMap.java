package com.oplus.sdp.cbor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A CBOR map (major type 5) with text-string keys, kept in insertion order.
 */
public final class CborMap extends CborItem {
    private final LinkedHashMap<String, CborItem> entries = new LinkedHashMap<>();

    public CborMap() {
        super(5);
    }

    public boolean containsKey(String key) {
        return entries.containsKey(key);
    }

    public CborItem get(String key) {
        return entries.get(key);
    }

    public void put(String key, CborItem value) {
        entries.put(key, value);
    }

    public Map<String, CborItem> entries() {
        return entries;
    }
}

package com.oplus.sdp.eventstore;

import android.util.LruCache;

import com.oplus.sdp.entity.IntentRecord;

import java.util.List;

/**
 * In-memory store of recent intent events, keyed by policy name; the least recently used keys
 * are dropped first. Reading {@link #cache} makes sure the store exists before the periodic
 * cleanup prunes the persisted records.
 */
public final class EventSaver {
    public static final LruCache<String, List<IntentRecord>> cache = new LruCache<>(100);

    private EventSaver() {
    }
}

package com.oplus.sdp.eventstore;

import android.util.LruCache;

import com.oplus.sdp.entity.IntentRecord;

import java.util.ArrayList;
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

    /**
     * Adds one event of the given type for the intent to the in-memory store under its policy name.
     */
    public static void saveIntentEvent(long intentId, String policyName, String type) {
        if (policyName == null) {
            return;
        }
        synchronized (cache) {
            List<IntentRecord> records = cache.get(policyName);
            if (records == null) {
                records = new ArrayList<>();
                cache.put(policyName, records);
            }
            IntentRecord record = new IntentRecord();
            record.intentId = intentId;
            record.policyName = policyName;
            record.intentType = type;
            record.timestamp = System.currentTimeMillis();
            records.add(record);
        }
    }
}

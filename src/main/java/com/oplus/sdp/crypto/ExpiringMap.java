package com.oplus.sdp.crypto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that remembers when each key was put, so entries older than a given age can be dropped
 * with removeExpired. Callers that combine several calls lock on the map object itself.
 */
public final class ExpiringMap<K, V> {
    /** The entries in insertion order. */
    public final LinkedHashMap<K, V> map = new LinkedHashMap<>();
    /** When each key was last put, in milliseconds since the epoch. */
    private final HashMap<K, Long> putTimes = new HashMap<>();

    public synchronized V put(K key, V value) {
        putTimes.put(key, System.currentTimeMillis());
        return map.put(key, value);
    }

    public synchronized V get(K key) {
        return map.get(key);
    }

    public synchronized boolean containsKey(K key) {
        return map.containsKey(key);
    }

    /**
     * Drops every entry put more than maxAgeMillis ago.
     */
    public synchronized void removeExpired(long maxAgeMillis) {
        long now = System.currentTimeMillis();
        Iterator<Map.Entry<K, V>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            K key = it.next().getKey();
            Long putTime = putTimes.get(key);
            if (putTime == null || now - putTime > maxAgeMillis) {
                it.remove();
                putTimes.remove(key);
            }
        }
        putTimes.keySet().retainAll(map.keySet());
    }

    /**
     * A copy of the current entries.
     */
    public synchronized Map<K, V> snapshot() {
        return new LinkedHashMap<>(map);
    }

    @Override
    public synchronized String toString() {
        return map.toString();
    }
}

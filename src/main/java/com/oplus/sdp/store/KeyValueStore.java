package com.oplus.sdp.store;

/**
 * A store of values by key.
 */
public interface KeyValueStore {
    boolean containsKey(Object key);

    void put(Object key, Object value);

    void remove(Object key);
}

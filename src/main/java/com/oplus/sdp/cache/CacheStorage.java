package com.oplus.sdp.cache;

import java.io.IOException;

/**
 * Storage of cached HTTP entries by cache key.
 */
public interface CacheStorage {
    CacheEntry get(String key) throws IOException;

    void remove(String key) throws IOException;
}

package com.oplus.sdp.storage;

/**
 * Creates the cache entry for a key.
 */
public interface StorageFactory {
    CacheEntry createCacheEntry(String key);
}

package com.oplus.sdp.storage;

/**
 * One cache entry of a storage, known by its key.
 */
public interface CacheEntry {
}

package com.oplus.sdp.storagecache;

import com.oplus.sdp.storage.CacheEntry;

/**
 * The cache entry that the default StorageFactory creates: it holds the key it was made for.
 */
public final class DefaultCacheEntry implements CacheEntry {
    public final String key;

    public DefaultCacheEntry(String key) {
        this.key = key;
    }
}

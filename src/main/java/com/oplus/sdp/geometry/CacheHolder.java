/*
 * Process-wide holder of one LruCache that keeps at most 20 ContentContext entries by string key
 * and evicts the least recently used.
 */
package com.oplus.sdp.geometry;

import com.oplus.sdp.content.ContentContext;

public final class CacheHolder {
    public static final CacheHolder instance = new CacheHolder();
    public final androidx.collection.LruCache<String, ContentContext> cache = new androidx.collection.LruCache<>(20);
}

/*
 * Rate-limit settings copied from Builder defaults, 120 requests per 120000 ms window, plus an LRU
 * cache of timestamp queues for at most 100 keys, evicting the least recently used.
 */
package com.oplus.sdp.chatty;

import android.util.LruCache;

import java.util.Queue;

public final class ChattyConfig
{
    public final int maxCount;
    public final long windowMs;
    public final LruCache<String, Queue<Long>> recentRequests;

    public ChattyConfig(Builder builder)
    {
        this.maxCount = builder.defaultMaxCount;
        this.windowMs = builder.defaultWindowMs;
        this.recentRequests = new LruCache<String, Queue<Long>>(100);
    }

    public static final class Builder
    {

        public final int defaultMaxCount = 120;
        public final long defaultWindowMs = 120000L;

    }
}

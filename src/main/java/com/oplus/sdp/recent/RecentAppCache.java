package com.oplus.sdp.recent;

import com.oplus.apprecommend.datacollector.app.AppInfo;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Recently recommended apps with the time (ms) they were added; readers drop expired entries while
 * iterating, so the map is concurrent.
 */
public final class RecentAppCache {
    public static final Lazy<RecentAppCache> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, RecentAppCache::new);

    public final ConcurrentHashMap<AppInfo, Long> timestamps = new ConcurrentHashMap<>();
}

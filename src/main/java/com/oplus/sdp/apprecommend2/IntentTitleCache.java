package com.oplus.sdp.apprecommend2;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Process-wide cache of intent titles by intent id; an id without a cached title reads null.
 */
public final class IntentTitleCache {
    public static final Lazy<IntentTitleCache> instance = LazyKt.lazy(IntentTitleCache::new);

    public final ConcurrentHashMap<Long, String> titles = new ConcurrentHashMap<>();
}

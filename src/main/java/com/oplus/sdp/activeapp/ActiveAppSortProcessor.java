package com.oplus.sdp.activeapp;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * Orders ad and active apps by how long ago they were last used; the work is done by
 * AppLastUsageCache and AppUsageSorter, this object only has to exist once.
 */
public final class ActiveAppSortProcessor {
    public static final Lazy<ActiveAppSortProcessor> instance = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, ActiveAppSortProcessor::new);
}

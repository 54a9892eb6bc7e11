package com.oplus.sdp.appinstall;

import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracks app usage times per package. installDays holds, per package, how many days back its
 * usage is to be backdated when it is (re)installed; recordTime stages a usage time and
 * flushUsage commits the staged times.
 */
public final class UsageTracker {
    public static final Lazy<UsageTracker> lazyInstance = LazyKt.lazy(UsageTracker::new);

    public final Map<String, Integer> installDays = new ConcurrentHashMap<>();
    private final Map<String, Long> pendingUsage = new HashMap<>();
    private final Map<String, Long> lastUsage = new ConcurrentHashMap<>();

    public final synchronized void recordTime(long timeMillis, String packageName) {
        pendingUsage.put(packageName, timeMillis);
    }

    public final synchronized void flushUsage() {
        lastUsage.putAll(pendingUsage);
        pendingUsage.clear();
    }
}

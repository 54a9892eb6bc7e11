package com.oplus.sdp.activeapp;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import com.oplus.apprecommend.utils.AppRecommendUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.logging.AppLogger;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Day index (AppRecommendUtil.toDayIndex) of each package's last use within the last 30 days, read
 * from the system usage stats on refresh.
 */
public final class AppLastUsageCache {
    private static final AppLastUsageCache INSTANCE = new AppLastUsageCache();

    public static final class Companion {
        public static AppLastUsageCache getInstance() {
            return INSTANCE;
        }
    }

    /** Package name to the day index of its last use. */
    public final ConcurrentHashMap<String, Integer> lastUsageDays = new ConcurrentHashMap<>();

    public final void refresh() {
        Context context = SdpApplication.appContext;
        if (context == null) {
            return;
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return;
        }
        long now = System.currentTimeMillis();
        List<UsageStats> stats;
        try {
            stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 30L * 24 * 60 * 60 * 1000, now);
        } catch (SecurityException e) {
            AppLogger.w("AppLastUsageCache", "queryUsageStats failed: " + e);
            return;
        }
        lastUsageDays.clear();
        if (stats == null) {
            return;
        }
        for (UsageStats usage : stats) {
            long lastUsed = usage.getLastTimeUsed();
            if (lastUsed <= 0) {
                continue;
            }
            int day = AppRecommendUtil.toDayIndex(LocalDateTime.ofInstant(Instant.ofEpochMilli(lastUsed), ZoneId.systemDefault()));
            lastUsageDays.merge(usage.getPackageName(), day, Math::max);
        }
    }
}

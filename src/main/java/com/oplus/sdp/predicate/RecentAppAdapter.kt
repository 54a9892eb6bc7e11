/*
 * Keeps an in-memory list of app launch records, capped at 50, seeded from the last day of usage
 * statistics and updated on each click. recordAppClick moves the clicked package to the front of
 * the list. For launcher apps outside the blacklist, it also increments a shared per-package count
 * under the statistics lock. The two query methods filter the list against the current launcher
 * packages. Each reader locks and filters the list object it read from the field, because trimming
 * can replace the field with a new synchronized list.
 */
package com.oplus.sdp.predicate

import android.app.usage.UsageStatsManager
import android.content.Context
import com.oplus.apprecommend.statistics.AppRecommendStatistic
import com.oplus.apprecommend.utils.AppRecommendUtil
import com.oplus.sdp.apprecommend.AppShowRecord
import com.oplus.sdp.appopush.AppOpushManager
import com.oplus.sdp.habit.HabitTracker
import com.oplus.sdp.logging.AppLogger
import java.time.LocalDateTime
import java.util.Collections
import java.util.LinkedList

object RecentAppAdapter {

    private const val MAX_RECENT_APPS_SIZE = 50

    // 最近使用应用列表
    private var recentApps: MutableList<AppShowRecord> =
        Collections.synchronizedList(LinkedList())

    /**
     * Runs on first access to the object; any exception, including a missing usage permission or a
     * null query result hitting the !!, is only logged, so the list keeps whatever records were
     * added before the failure.
     */
    init {
        runCatching {
            recentApps.run {
                val time = System.currentTimeMillis()
                val launcherPackages = AppRecommendUtil.getLauncherPackages()
                val usageStatsManager = AppLogger.contextRef.get().getSystemService(
                    Context.USAGE_STATS_SERVICE
                ) as UsageStatsManager
                // usage stats of the last day
                val usageStatsList = usageStatsManager.queryUsageStats(
                    UsageStatsManager.INTERVAL_DAILY,
                    time - 86400000L, time
                )!!
                // The order of the seeded records is whatever UsageStatsComparator defines; later
                // clicks are inserted ahead of them.
                usageStatsList.sortWith(AppRecommendUtil.UsageStatsComparator())
                for (usageStats in usageStatsList) {
                    // Only packages that spent time in the foreground and still have a launcher
                    // entry are seeded.
                    if (usageStats.totalTimeInForeground > 0
                        && launcherPackages.contains(usageStats.packageName)
                    ) {
                        val record = AppShowRecord(
                            usageStats.packageName,
                            usageStats.lastTimeUsed
                        )
                        record.directClick = true
                        record.visible = AppRecommendUtil.isInBlackList(usageStats.packageName)
                        add(record)
                    }
                }
                // Keeps the first 50 records, so 70 seeded records become 50.
                if (size >= MAX_RECENT_APPS_SIZE) {
                    recentApps = recentApps.subList(
                        0,
                        MAX_RECENT_APPS_SIZE
                    )
                }
                AppLogger.info("AppRecentAdapter", "init queryRecentApps usageStats size:" + recentApps.size)
            }
        }.onFailure {
            AppLogger.warn(
                "AppRecentAdapter",
                "initAppClickEnterRecord not have permission PACKAGE_USAGE_STATS",
            )
        }
    }

    fun recordAppClick(packageName: String?) {
        AppLogger.debug("AppRecentAdapter", "click enter:${packageName}")
        packageName?.let {
            val appRecord = AppShowRecord(packageName, System.currentTimeMillis())
            appRecord.directClick = true
            appRecord.visible = AppRecommendUtil.isInBlackList(packageName)
            // Dropping any earlier record for this package means a repeated click moves the
            // package to the front rather than adding a second copy.
            recentApps.removeIf {
                it.pkg == packageName
            }
            // Trimming to 49 before inserting keeps the size at 50: with 50 records and none
            // removed, 49 are kept and the new one makes 50.
            if (recentApps.size >= MAX_RECENT_APPS_SIZE) {
                // keep a copy of the newest entries rather than a view of the old list
                recentApps = Collections.synchronizedList(
                    LinkedList(
                        recentApps.subList(
                            0,
                            MAX_RECENT_APPS_SIZE - 1
                        )
                    )
                )
            }
            recentApps.add(0, appRecord)

            synchronized(AppRecommendStatistic.lock) {
                val launcherPackages = AppRecommendUtil.getLauncherPackages()
                if (!AppRecommendUtil.isInBlackList(packageName) && launcherPackages.contains(packageName)) {
                    // zeroCounter only captures the first package counted while its package name
                    // is empty.
                    if (AppRecommendStatistic.zeroCounter.first.isEmpty()) {
                        AppRecommendStatistic.zeroCounter =
                            Pair(packageName, System.currentTimeMillis())
                    }
                    val appDurationMap = AppRecommendStatistic.durationMap
                    var duration = appDurationMap[packageName]
                    // putIfAbsent returns an existing value if one was stored meanwhile; that
                    // value is then incremented. An absent package starts at 0 and ends at 1.
                    if (duration == null) {
                        duration = 0
                        val validData = appDurationMap.putIfAbsent(packageName, duration)
                        if (validData != null) duration = validData
                    }
                    appDurationMap[packageName] = duration.plus(1)
                }
            }
            // Click times for habit tracking are only recorded when commerceType is nonzero.
            if (AppOpushManager.opushInfo.commerceType != 0) {
                val habitTracker = HabitTracker.instance
                synchronized(habitTracker) {
                    habitTracker.userClickTimes[packageName] = AppRecommendUtil.currentTime()
                    AppLogger.info("AppHabitAndUseTimeProcessor", "update user click time with $packageName")
                }
            }
        }
    }

    /**
     * Returns a fresh list of records whose package is still a launcher package and whose time is
     * later than one day and one second ago; list order is kept.
     */
    fun queryValidRecentApps(): ArrayList<AppShowRecord> {
        val recentApps = ArrayList<AppShowRecord>()
        val launcherPackages = AppRecommendUtil.getLauncherPackages()
        val date = LocalDateTime.now().minusDays(1).minusSeconds(1)
        // Reading the field once makes the lock and the filtered list the same object, even if
        // recordAppClick swaps the field meanwhile.
        val stored = this.recentApps
        recentApps.addAll(synchronized(stored) {
            stored.filter { app ->
                launcherPackages.contains(app.pkg) && app.dateTime.isAfter(date)
            }
        })
        AppLogger.info(
            "AppRecentAdapter",
            "queryRecentApps valid size:${recentApps.size}"
        )
        return recentApps
    }

    /**
     * Like queryValidRecentApps but returns package names only and applies no time limit.
     */
    fun queryRecentPackageNames(): ArrayList<String> {
        val packageNames = ArrayList<String>()
        val launcherPackages = AppRecommendUtil.getLauncherPackages()
        val stored = recentApps
        val validApps = synchronized(stored) {
            stored.filter {
                launcherPackages.contains(it.pkg)
            }
        }
            .map {
                it.pkg
            }
        packageNames.addAll(validApps)
        AppLogger.info(
            "AppRecentAdapter",
            "queryRecentApps valid size:${packageNames.size}"
        )
        return packageNames
    }
}

package com.oplus.sdp.habit

import com.oplus.apprecommend.recall.appUsageManager.HabitCounter
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds the per-package usage habits that app recommendation weighs: the hour and day counters of
 * each package, and the last time the user clicked each recommended package. Callers that change
 * several entries together lock on the instance.
 */
class HabitTracker private constructor() {

    /** Hour and day counters by package name. */
    val habitCounters: MutableMap<String, HabitCounter> = ConcurrentHashMap()

    /** Last click time (epoch milliseconds) by package name. */
    val userClickTimes: MutableMap<String, Long> = ConcurrentHashMap()

    companion object {
        val instance: HabitTracker by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HabitTracker() }
    }
}

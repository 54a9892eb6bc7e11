package com.oplus.sdp.traffic

import android.content.Context
import com.oplus.sdp.crypto.Logger2

/**
 * Checks how much mobile data has been used this month.
 */
class MobileTrafficChecker(private val context: Context) {
    /** The month's mobile usage in GB, as last checked; -1 before the first check. */
    @Volatile
    var monthUsageGb: Int = -1

    fun check() {
        monthUsageGb = TrafficStatsUtil.getCurrentMonthUsageGb(context)
        Logger2.info("MobileTrafficChecker", "current month mobile usage: $monthUsageGb GB")
    }
}

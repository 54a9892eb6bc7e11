package com.oplus.apprecommend.recall.appUsageManager.activeApp

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * lastUseageTime is a constructor var, so changing it alters hashCode.
 */
@Keep
data class ActiveAppInfo(
    @b("package_name")
    val packageName: String,
    @b("last_usage_time")
    var lastUseageTime: Long = 0
)

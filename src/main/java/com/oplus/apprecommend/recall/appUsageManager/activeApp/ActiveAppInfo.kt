/*
 * Gson-mapped record pairing a package name with its last-use time, which stays 0 until assigned.
 */
package com.oplus.apprecommend.recall.appUsageManager.activeApp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ActiveAppInfo(
    @SerializedName("package_name")
    val packageName: String,
    @SerializedName("last_usage_time")
    var lastUseageTime: Long = 0
)

/*
 * Holds a position id and Wi-Fi flag with ad and request totals that change in place.
 */
package com.oplus.apprecommend.advertisement

import androidx.annotation.Keep

@Keep
data class AppTotalRequestCounter(
    val posId: String,
    val isInWifi: Boolean,
    var totalAdNum: Int,
    var totalReqCount: Int
)

/*
 * Holds a per-package, per-date count and adv count; showAssistCard defaults to false.
 */
package com.oplus.apprecommend.cardEventProcessor

import androidx.annotation.Keep

@Keep
data class DailyCardEventCounter(
    val packageName: String,
    val date: String,
    var count: Int,
    var advCount: Int = 0,
    val showAssistCard: Boolean = false
)

/*
 * Counts card clicks and shows per package and date; both start at zero.
 */
package com.oplus.apprecommend.cardEventProcessor

import androidx.annotation.Keep

@Keep
data class Daily1x2CardEventCounter(
    val packageName: String,
    val date: String,
    val type: Int = 0,
    var cardClickCount: Int = 0,
    var cardShowCount: Int = 0
)

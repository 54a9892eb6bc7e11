/*
 * Holds request settings for one type and Wi-Fi state. Only type and isInWifi decide equality and
 * hashing, so configs with different counters still compare equal. toString prints all five
 * values.
 */
package com.oplus.apprecommend.config.opush

import androidx.annotation.Keep

@Keep
data class AppCommerceRequestConfig(
    val type: String,
    val isInWifi: Boolean = true
) {
    /**
     * Declared in the body, so copy() and the componentN functions don't carry these three
     * counters.
     */
    var requestQueryAdNum = -1
    var requestDailyAdNum = -1
    var requestMaxCount = 200
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppCommerceRequestConfig) return false
        if (type != other.type) return false
        if (isInWifi != other.isInWifi) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + isInWifi.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequestConfig={$type, $isInWifi, requestCount=$requestMaxCount, QueryNum=$requestQueryAdNum, DailyNum=$requestDailyAdNum}"
    }
}

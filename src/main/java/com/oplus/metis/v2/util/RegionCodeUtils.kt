@file:JvmName("RegionCodeUtils")

package com.oplus.metis.v2.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private const val CHINA = "CN"
private const val HONGKONG = "HK"
private const val MACAO = "MO"
private const val TAIWAN = "TW"

/**
 * The region a place lies in, as a region code: "CN" for the mainland, "HK", "MO" or "TW" for
 * Hong Kong, Macao and Taiwan (also when they come with country code CN and the region's name in
 * the province or city), and the place's own country code abroad. Null when the country code is
 * missing.
 */
fun getTravelRegion(countryCode: String?, province: String?, city: String?): String? {
    if (countryCode.isNullOrBlank()) {
        return null
    }
    val code = countryCode.uppercase(Locale.ROOT)
    if (code != CHINA) {
        return code
    }
    val place = (province ?: "") + (city ?: "")
    return when {
        place.contains("香港") -> HONGKONG
        place.contains("澳门") -> MACAO
        place.contains("台湾") -> TAIWAN
        else -> CHINA
    }
}

/**
 * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone.
 */
fun Long.convertLongToYmdHms(): String =
    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date(this))

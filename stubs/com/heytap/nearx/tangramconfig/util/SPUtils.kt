package com.heytap.nearx.tangramconfig.util

import java.util.concurrent.ConcurrentHashMap

/**
 * Stand-in for the HeyTap cloud config SDK's SPUtils: its stored strings and numbers, held for
 * the process's life (nothing stored at start).
 */
object SPUtils {
    private val values = ConcurrentHashMap<String, Any>()

    @JvmStatic
    fun getSpString(key: String): String? = values[key] as? String

    @JvmStatic
    fun updateSpString(key: String, value: String) {
        values[key] = value
    }

    @JvmStatic
    fun getSpLong(key: String): Long = values[key] as? Long ?: 0L

    @JvmStatic
    fun updateSpLong(key: String, value: Long) {
        values[key] = value
    }
}

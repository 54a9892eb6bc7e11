package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.content.SharedPreferences

/**
 * Stand-in for the HeyTap cloud config SDK's SPUtils: its stored strings and numbers, kept in the
 * app's SharedPreferences file [PREFS_NAME] so they outlast the process. TangramConfigCtrl hands
 * it the app context when it is built.
 */
object SPUtils {
    const val PREFS_NAME = "tangram_config_sp"

    private lateinit var prefs: SharedPreferences

    @JvmStatic
    fun init(context: Context) {
        prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    @JvmStatic
    fun getSpString(key: String): String? = prefs.getString(key, null)

    @JvmStatic
    fun updateSpString(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun getSpLong(key: String): Long = prefs.getLong(key, 0L)

    @JvmStatic
    fun updateSpLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}

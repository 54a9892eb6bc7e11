package com.oplus.sdp.sortconfig

import android.content.Context

/**
 * Helpers of the recommendation sort: the application context it works with, set at service
 * start, and list building.
 */
object SortUtils {
    @JvmField
    var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext
    }

    @JvmStatic
    fun <T> asList(array: Array<T>): List<T> = array.asList()
}

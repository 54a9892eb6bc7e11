package com.oplus.sdp.track

import android.content.Context
import android.util.Log

/**
 * Entry of the statistics tracker. init keeps the application context and the configuration that
 * later reports are sent with; a second init replaces them.
 */
object TrackApi {
    @JvmField
    var context: Context? = null

    @JvmField
    var config: TrackConfig? = null

    @JvmStatic
    fun init(context: Context, config: TrackConfig) {
        this.context = context
        this.config = config
        Log.d("TrackApi", "init appName=" + config.appName + ", packageName=" + config.packageName)
    }
}

package com.oplus.sdp.appinstall

import android.os.Bundle
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.log2.SceneUtils

/**
 * Marks the basic fact set as started or stopped. The basic facts themselves come from the
 * collectors FactCollectorFacade starts beside this one.
 */
object BasicFactDataCollector : DataCollector {
    private const val TAG = "BasicFactDataCollector"

    @Volatile
    var started = false

    override fun init() {
    }

    override fun collect(params: Bundle): Int {
        started = true
        SceneUtils.queryMetisValue(TAG, "start collect")
        return 0
    }

    override fun stopCollect(params: Bundle) {
        started = false
        SceneUtils.queryMetisValue(TAG, "stop collect")
    }
}

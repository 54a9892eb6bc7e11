package com.oplus.sdp.collector

import android.os.Bundle
import com.oplus.sdp.dao2.AgendaDao
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.log2.SceneUtils

/**
 * Collector of the user's agenda: each start recomputes the next train and plane tickets on the
 * event hub (AgendaDao.updateNextTravelInfo), which also re-arms the agenda update alarm.
 */
object AgendaDataCollector : DataCollector {
    private const val TAG = "AgendaDataCollector"

    override fun init() {
    }

    override fun collect(params: Bundle): Int {
        SceneUtils.queryMetisValue(TAG, "start collect")
        EventHubBus.INSTANCE.execute { AgendaDao.updateNextTravelInfo() }
        return 0
    }

    override fun stopCollect(params: Bundle) {
        SceneUtils.queryMetisValue(TAG, "stop collect")
    }
}

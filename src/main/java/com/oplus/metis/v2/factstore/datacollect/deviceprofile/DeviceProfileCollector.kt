package com.oplus.metis.v2.factstore.datacollect.deviceprofile

import android.os.Bundle
import com.oplus.metis.v2.ontology.KnowledgeManager
import com.oplus.sdp.activation.ActivationValue
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.schedule.ScheduledTask
import com.oplus.sdp.worker.OntologyUtils

/**
 * Device profile facts. ActivationCollector collects ACTIVATION_TIME: the device's registration
 * time, kept in preferences as "reg_time" and stored on the host device as activationTime. When
 * none is stored yet it is asked of the network service (ScheduledTask 3), whose reply TaskRunnable
 * 8 handles.
 */
object DeviceProfileCollector {
    private const val TAG = "ActivationTimestampCollector"

    @JvmField
    val instance = ActivationCollector()

    /** The stored activation time, or null while none is stored. */
    @JvmField
    val valueRef: Lazy<ActivationValue?> = lazy {
        val regTime = PreferenceUtils.getLong2(SdpApplication.appContext, "reg_time", 0L)
        if (regTime > 0L) ActivationValue(regTime) else null
    }

    @JvmStatic
    fun getInstance(): ActivationCollector = instance

    class ActivationCollector : DataCollector {
        override fun init() {
        }

        override fun collect(params: Bundle): Int {
            val stored = PreferenceUtils.getLong2(SdpApplication.appContext, "reg_time", 0L)
            SceneUtils.queryMetisValue(TAG, "collect stored:$stored")
            if (stored > 0L) {
                updateRegTime(stored)
                saveRegTime(stored)
            } else {
                EventHubBus.INSTANCE.post(ScheduledTask(3))
            }
            return 0
        }

        override fun stopCollect(params: Bundle) {
            SceneUtils.queryMetisValue(TAG, "stopCollect")
        }

        /** Stores the time on the host device and fires the rules. */
        fun saveRegTime(regTime: Long) {
            val host = DeviceDao.findDeviceIndividual("HostDevice") ?: return
            OntologyUtils.updateDataTypeObject(host, "activationTime", regTime)
            KnowledgeManager.getInstance().fire("activation_time", null)
        }

        companion object {
            /** The last activation time seen in this process, 0 while none. */
            @Volatile
            @JvmStatic
            var regTime = 0L
                private set

            @JvmStatic
            fun updateRegTime(time: Long) {
                regTime = time
            }
        }
    }
}

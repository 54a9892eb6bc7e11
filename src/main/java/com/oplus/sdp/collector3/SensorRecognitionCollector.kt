/*
 * Registers one listener with a vendor-specific sensor when collecting starts and removes it when
 * collecting stops. registerSensor tries the wake-up sensor of the first vendor type and falls
 * back to the second, logging which one registered or that neither exists. The sensor manager and
 * the listener are created lazily and shared, so stopCollect unregisters the exact listener
 * instance that collect registered.
 */
package com.oplus.sdp.collector3

import android.content.Context
import android.hardware.SensorManager
import android.os.Bundle
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.log2.SceneUtils.logError
import com.oplus.sdp.log2.SceneUtils.queryMetisInt as logInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SensorRecognitionCollector : DataCollector, KoinComponent {
    private val context: Context by inject()

    companion object {
        // Six activity labels, exposed to Java callers as a plain static field through @JvmField.
        @JvmField val ACTIVITY_NAMES = arrayOf(
            "static", "walking", "running", "driving", "riding", "unknown"
        )
    }

    private val sensorManagerLazy: SensorManager by lazy {
        context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    }
    
    private val listenerLazy: SensorRecognitionListener by lazy {
        SensorRecognitionListener()
    }

    private fun getSensorManager(): SensorManager? = sensorManagerLazy

    override fun init() {
    }

    /**
     * Failures from the sensor service are only logged; the method returns 0 whether or not a
     * sensor was registered.
     */
    override fun collect(params: Bundle): Int {
        kotlin.runCatching {
            registerSensor()
        }.onFailure { logError("SensorRecognitionCollector"," collect onFailure :${it.message}") }
        return 0
    }

    override fun stopCollect(params: Bundle) {
        kotlin.runCatching {
            // Runs even if registerSensor found no sensor; any exception is logged and not
            // rethrown.
            getSensorManager()?.unregisterListener(listenerLazy)
        }.onFailure { logError("SensorRecognitionCollector","stopCollect: onFailure:${it.message}") }
    }

    // vendor-specific sensor types: 33171037 on qcom, 65618 on mtk
    private fun registerSensor() {
        val sensorManager = getSensorManager()
        // The true argument asks for the wake-up variant of the sensor type, so a device that has
        // only a non-wake-up version returns null here.
        val recommendSensor = sensorManager?.getDefaultSensor(33171037, true)
        if (recommendSensor != null) {
            getSensorManager()?.registerListener(listenerLazy, recommendSensor, SensorManager.SENSOR_DELAY_NORMAL)
             logInfo("SensorRecognitionCollector","qcom register success.")
        } else {
            val mtkSensor = getSensorManager()?.getDefaultSensor(65618, true)
            if (null != mtkSensor) {
                getSensorManager()?.registerListener(listenerLazy, mtkSensor, SensorManager.SENSOR_DELAY_NORMAL)
                 logInfo("SensorRecognitionCollector","mtk register success.")
            } else {
                 logInfo("SensorRecognitionCollector","register fail.")
            }
        }
    }
}

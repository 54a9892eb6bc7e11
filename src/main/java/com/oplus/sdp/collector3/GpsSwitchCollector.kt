/*
 * Watches the location provider switches for the collector framework. collect first pushes the
 * current GPS or network state to the listener when it differs from the stored host device fact,
 * then registers a receiver for provider-change broadcasts; stopCollect unregisters it. The
 * registered flag and receiver field are shared by both calls, so repeated collect calls register
 * once and stopCollect acts only after a registration. The context and listener are resolved
 * lazily on first use.
 */
package com.oplus.sdp.collector3

import android.content.Context
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import com.oplus.metis.v2.fact.FactManager
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.GpsSwitchListener
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.receiver.ThermalReceiver
import com.oplus.sdp.worker.OntologyUtils

class GpsSwitchCollector : DataCollector, KoinProvider {

    private var registered = false
    private var receiver: ThermalReceiver? = null

    /**
     * Always returns 0, even when an exception is caught and only logged.
     */
    override fun collect(params: Bundle): Int = try {
        SceneUtils.queryMetisValue(TAG, "collect isRegistered:$registered")
        // The state is pushed before listening, so the fact is correct even if no broadcast ever
        // arrives.
        if (!registered && receiver == null) {
            //判断当前GPS或网络定位开关的开启状态
            updateGpsState(contextLazy.value)
            val tmplReceiver = ThermalReceiver()
            receiver = tmplReceiver
            val intentFilter = IntentFilter()
            intentFilter.addAction("android.location.PROVIDERS_CHANGED")
            intentFilter.addAction("android.intent.action.PROVIDER_CHANGED")
            contextLazy.value.registerReceiver(tmplReceiver, intentFilter, 2)
            registered = true
            SceneUtils.queryMetisValue(TAG, "is registered success")
        }
        0
    } catch (throwable: Throwable) {
        SceneUtils.queryMetisValue(TAG, "onFailure:${throwable.message}")
        0
    }

    override fun init() {
    }

    override fun stopCollect(params: Bundle) {
        SceneUtils.queryMetisValue(TAG, "stopCollect isRegistered:$registered")
        // Copied to a local so the null check smart-casts the mutable property.
        val tmpReceiver = receiver
        if (registered && tmpReceiver != null) {
            contextLazy.value.unregisterReceiver(tmpReceiver)
            registered = false
            receiver = null
            SceneUtils.queryMetisValue(TAG, "unRegisteBroadcastReceiver success")
        }
    }

    /**
     *当前GPS的状态查询
     */
    private fun updateGpsState(context: Context) {
        val mainFactClient = FactManager.getInstance().getMainFactClient()
        val deviceDao = mainFactClient.deviceDao
        val locationManager = context.getSystemService("location") as LocationManager
        val isGpsEnabled = locationManager.isProviderEnabled("gps")
        val isNetworkEnabled = locationManager.isProviderEnabled("network")
        val hostDevice = DeviceDao.findDeviceIndividual("HostDevice")
        // A null result counts as unknown and always leads to a report below.
        val gpsSwitchStatus = OntologyUtils.getBooleanDataTypeObject(hostDevice, "isGpsSwitchOn")
        SceneUtils.queryMetisInt(
            TAG,
            "locationSwitch isGpsEnabled = $isGpsEnabled isNetworkEnabled = $isNetworkEnabled gpsSwitchStatus = $gpsSwitchStatus"
        )
        // Skips reporting when the stored fact already matches, e.g. stored true with GPS off and
        // network on (false || true = true) sends nothing.
        if (gpsSwitchStatus != null && gpsSwitchStatus == (isGpsEnabled || isNetworkEnabled)) {
            return
        }
        // Either provider on counts as the switch being on; only both off reports false.
        if (!isGpsEnabled && !isNetworkEnabled) {
            controllerLazy.value.onGpsSwitchChanged(false)
        } else {
            controllerLazy.value.onGpsSwitchChanged(true)
        }
    }

    companion object {
        private val lazyInstance: GpsSwitchCollector by lazy { GpsSwitchCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): GpsSwitchCollector = lazyInstance

        private const val TAG = "GpsSwitchCollector"
    }

    /**
     * Synchronized so the Koin lookup runs once even if collect and stopCollect run on different
     * threads.
     */
    private val contextLazy: Lazy<Context> =
        lazy(LazyThreadSafetyMode.SYNCHRONIZED, ContextKoinSupplier(this))
    /**
     * Only touched when a change must be reported, so a matching stored state never fetches the
     * fact store.
     */
    private val controllerLazy: Lazy<GpsSwitchListener> = lazy(GpsFactStoreSupplier)
}

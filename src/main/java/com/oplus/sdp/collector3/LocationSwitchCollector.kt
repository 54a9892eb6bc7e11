/*
 * Tracks the system location switch through a fence request. collect registers a fence under
 * FENCE_KEY with a listener that forwards each fence event to the event hub, then writes the
 * current enabled state onto the host device fact and fires the dao. stopCollect resets the stream
 * under the same key, so both calls depend on FENCE_KEY staying identical.
 */
package com.oplus.sdp.collector3

import android.location.LocationManager
import android.os.Bundle
import com.oplus.metis.modules.datacollector.base.common.Response
import com.oplus.metis.v2.fact.FactManager
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.dao2.HostDeviceMapper
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.events.DispatchTask
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.koin3.KoinHolder
import com.oplus.sdp.location2.LocationSwitchFence
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.dispatch.AlgorithmNames
import com.oplus.sdp.worker.OntologyUtils

class LocationSwitchCollector : DataCollector {

    /**
     * Captured once at construction; if no main fact client exists it stays null and every collect
     * skips the fact update for the life of the singleton.
     */
    @JvmField val electricDeviceDao: HostDeviceMapper?

    init {
        val mainFactClient = FactManager.getInstance().mainFactClient
        electricDeviceDao = mainFactClient?.electricDeviceDao
    }

    override fun collect(params: Bundle): Int {
        SceneUtils.queryMetisInt("LocationSwitchCollector", "startCollect.")
        val fence = LocationSwitchFence(6)
        val builder = FactRequest.Builder()
        builder.addFact(FENCE_KEY, fence, FenceListener())
        // Any non-zero execute code becomes 1, so callers see only 0 or 1; the state write below
        // runs either way.
        val code = if (builder.build().execute().code == 0) 0 else 1
        SceneUtils.queryMetisValue("LocationSwitchCollector", "createFence $code")
        val contextLazy = KoinHolder().contextLazy
        val locationManager =
            (contextLazy.value as android.content.Context).getSystemService("location") as LocationManager
        val isEnabled = locationManager.isLocationEnabled
        val response =
            Response.Companion.success(isEnabled)
        SceneUtils.queryMetisValue("LocationSwitchCollector", "isLocationEnabled:  ${response.body}")
        val electricDeviceDao = this.electricDeviceDao
        if (electricDeviceDao != null) {
            // The cast holds because the body is the Boolean passed to success just above.
            val isLocationEnabled = response.body as Boolean
            val host =
                DeviceDao.findDeviceIndividual("HostDevice")
            // Written on every collect even when unchanged, unlike the GPS collector's
            // compare-first check.
            OntologyUtils.updateDataTypeObject(host, "isLocationEnabled", isLocationEnabled)
            electricDeviceDao.fire()
        }
        return code
    }

    override fun init() {

    }

    override fun stopCollect(params: Bundle) {
        SceneUtils.queryMetisInt("LocationSwitchCollector", "stopCollect.")
        // Relies on FENCE_KEY matching the key the fence was added under in collect.
        AlgorithmNames.resetStream(FactRequest.Builder(), FENCE_KEY)
    }

    private inner class FenceListener : EventReceiver {
        override fun onReceive(
            fenceKey: String,
            fenceEvent: BaseFenceEvent,
            eventContext: EventContext?,
        ) {
            // The callback only wraps the event with this collector and posts it; handling happens
            // wherever the hub delivers the task.
            val event =
                DispatchTask(7, fenceEvent, this@LocationSwitchCollector)
            EventHubBus.INSTANCE.post(event)
        }
    }

    companion object {
        private val lazyInstance: LocationSwitchCollector by lazy { LocationSwitchCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): LocationSwitchCollector = lazyInstance

        /**
         * Computed once when the companion initialises, so collect and stopCollect always share
         * the same key.
         */
        val FENCE_KEY: String = "LocationSwitchCollector" + ContextHolder.keySuffix("LOCATION_SWITCH")
    }
}

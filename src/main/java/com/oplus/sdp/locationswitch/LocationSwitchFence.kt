/*
 * Connects a location switch adapter to the fence framework. On first subscribe, it adds one
 * listener to the adapter's enabled list, its disabled list, or both, chosen by bits 2 and 4 of
 * the config's eventId. On last unsubscribe, it removes the listener from those same lists. The
 * listener turns adapter callbacks into LocationSwitchEvent 2 or 4 and sends them through
 * BaseFence. Each list is locked on its own, and then adapter.lock guards
 * updateObserverRegistration.
 */
package com.oplus.sdp.locationswitch

import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.fence.BaseFence
import com.oplus.sdp.location2.LocationSwitchEvent
import com.oplus.sdp.location2.LocationSwitchFence as LocationSwitchFenceConfig
import com.oplus.sdp.logcache.LogFacade
import org.koin.core.component.inject

internal class LocationSwitchFence(
    fenceKey: String,
    config: LocationSwitchFenceConfig,
    fenceCallback: EventReceiver
) : BaseFence(fenceKey, config, fenceCallback) {
    /**
     * Read from the config on every access; the cast expects the fence to have been built with a
     * LocationSwitchFenceConfig.
     */
    private val eventId: Int get() = (fenceConfig as LocationSwitchFenceConfig).eventId

    private val locationSwitchAdapter: LocationSwitchAdapter by inject()

    /**
     * A single instance is added to both lists, so remove later matches the exact object that was
     * added.
     */
    private val monitor = object : LocationSwitchListener {
        override fun onLocationOn() {
            BaseFence.dispatchEvent(this@LocationSwitchFence, LocationSwitchEvent(2))
        }

        override fun onLocationOff() {
            BaseFence.dispatchEvent(this@LocationSwitchFence, LocationSwitchEvent(4))
        }
    }

    /**
     * 开始监听事件
     * 注意：根据注册监听的事件，只能收到对应的事件
     */
    override fun onFirstSubscribe() {
        // 2: 位置开关打开，4: 位置开关关闭
        if (eventId and 2 != 0) {
            // Kotlin parses the test as (eventId and 2) != 0: eventId 6 takes both branches,
            // eventId 2 only this one.
            val adapter = locationSwitchAdapter
            LogFacade.debug("DataCollector_LocationSwitchAdapter", "registerLocationEnabledObserver")
            synchronized(adapter.enabledListeners) {
                adapter.enabledListeners.add(monitor)
            }
            synchronized(adapter.lock) {
                // Runs after the add, so the adapter's registration update happens with this
                // listener already in its list.
                adapter.updateObserverRegistration()
            }
        }
        if (eventId and 4 != 0) {
            val adapter = locationSwitchAdapter
            LogFacade.debug("DataCollector_LocationSwitchAdapter", "registerLocationNotEnabledObserver")
            synchronized(adapter.disabledListeners) {
                adapter.disabledListeners.add(monitor)
            }
            synchronized(adapter.lock) {
                adapter.updateObserverRegistration()
            }
        }
    }

    /**
     * 停止事件监听
     */
    override fun onLastUnsubscribe() {
        // Uses the same bit tests as onFirstSubscribe, so only the lists this listener joined are
        // changed.
        if (eventId and 2 != 0) {
            val adapter = locationSwitchAdapter
            synchronized(adapter.enabledListeners) {
                adapter.enabledListeners.remove(monitor)
            }
        }
        if (eventId and 4 != 0) {
            val adapter = locationSwitchAdapter
            synchronized(adapter.disabledListeners) {
                adapter.disabledListeners.remove(monitor)
            }
        }
    }
}

package com.oplus.metis.v2.factstore.provider

import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.sdp.collector.FocusModeReceiver

/**
 * Supplies the receiver that ThermalReceiver's broadcasts and the sleep record collector report
 * to. It records as the shared fact store does, except that setFocusMode is the location switch,
 * written as HostDevice isGpsSwitchOn, not the mobile data switch.
 */
object FactStoreProvider {

    private val locationSwitchReceiver: FocusModeReceiver =
        object : FocusModeReceiver by FactStoreManager.getInstance() {
            override fun setFocusMode(enabled: Boolean) = FactStoreManager.getInstance().onGpsSwitchChanged(enabled)
        }

    @JvmStatic
    fun getFocusModeReceiver(): FocusModeReceiver = locationSwitchReceiver
}

/*
 * Bridges the app install manager into fence events for a configured list of apps. When the first
 * subscriber arrives, it places one listener in the install map, the uninstall map or both, keyed
 * by that listener with the config's app list as the value. When the last subscriber leaves, it
 * removes the listener from the same maps. The listener turns each report into an install or
 * uninstall event and passes it to BaseFence.dispatchEvent for this fence.
 */
package com.oplus.sdp.fence6

import com.oplus.sdp.appinstall.AppInstallData
import com.oplus.sdp.appinstall.AppInstallEvent
import com.oplus.sdp.appinstall.AppInstallFenceConfig
import com.oplus.sdp.appinstall.AppUninstallEvent
import com.oplus.sdp.errors.ErrorListener
import com.oplus.sdp.appinstallmonitor.AppInstallManager
import com.oplus.sdp.fence.BaseFence
import com.oplus.sdp.fence.EventReceiver
import org.koin.core.component.inject

internal class AppInstallFence(fenceKey: String, config: AppInstallFenceConfig, fenceCallback: EventReceiver) : BaseFence(fenceKey, config, fenceCallback) {

    private val appInstallManager: AppInstallManager by inject()

    // code 1: app installed, code 2: app uninstalled
    private val monitor = object : ErrorListener {
        // The message becomes the AppInstallData payload; any code other than 1 or 2 is dropped.
        override fun onError(code: Int, message: String) {
            if (1 == code) {
                BaseFence.dispatchEvent(this@AppInstallFence, AppInstallEvent(AppInstallData(message)))
            }
            if (2 == code) {
                BaseFence.dispatchEvent(this@AppInstallFence, AppUninstallEvent(AppInstallData(message)))
            }
        }
    }

    // flag bit 1 watches installs, bit 2 watches uninstalls
    override fun onFirstSubscribe() {
        (fenceConfig as AppInstallFenceConfig).let { config ->
            if ((config.flags and 1) != 0) {
                // Example: flags 3 places the monitor in both maps, while flags 0 places it in
                // neither, so the fence never fires.
                appInstallManager.installMonitors[monitor] = config.appList
            }
            if ((config.flags and 2) != 0) {
                appInstallManager.uninstallMonitors[monitor] = config.appList
            }
        }
    }

    /**
     * Reads the same flags to decide which maps to clear, so the config must match what
     * onFirstSubscribe saw; removing a key that is not present changes nothing.
     */
    override fun onLastUnsubscribe() {
        (fenceConfig as AppInstallFenceConfig).let { config ->
            if ((config.flags and 1) != 0) {
                appInstallManager.installMonitors.remove(monitor)
            }
            if ((config.flags and 2) != 0) {
                appInstallManager.uninstallMonitors.remove(monitor)
            }
        }
    }
}

/*
 * Turns package data-clear notifications into AppClearDataEvent dispatches for subscribers of this
 * fence. The fence registers its callback with the watcher on the first subscription and removes
 * it on the last one. Both steps happen only when the low bit of the config's userId is set.
 */
package com.oplus.sdp.fence2

import com.oplus.sdp.appclear.AppClearDataEvent
import com.oplus.sdp.appclear.AppClearDataBatch as AppClearDataFenceConfig
import com.oplus.sdp.appclear.AppClearDataInfo
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.fence.BaseFence
import com.oplus.sdp.pkgclear.PackageClearCallback
import com.oplus.sdp.pkgdata.PackageDataClearWatcher
import org.koin.core.component.inject

class AppClearDataFence(fenceKey: String, config: AppClearDataFenceConfig, fenceCallback: EventReceiver) : BaseFence(fenceKey, config, fenceCallback) {
    /**
     * The watcher is resolved lazily through Koin, and its initialization is synchronized.
     */
    val managerLazy: Lazy<PackageDataClearWatcher> = inject<PackageDataClearWatcher>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    val monitor: PackageClearCallback = object : PackageClearCallback {
        override fun onPackageDataCleared(packageName: String) {
            BaseFence.dispatchEvent(this@AppClearDataFence, AppClearDataEvent(AppClearDataInfo(packageName)))
        }
    }

    override fun onFirstSubscribe() {
        val config = this.fenceConfig as AppClearDataFenceConfig
        // With userId 3 the low bit is set and the callback registers; with userId 2 it is clear
        // and nothing registers.
        if ((config.userId and 1) != 0) {
            // The map is keyed by this fence's callback, so registering again replaces the package
            // list instead of adding a second entry.
            managerLazy.value.callbacksByKey[monitor] = config.packageNames
        }
    }

    override fun onLastUnsubscribe() {
        val config = this.fenceConfig as AppClearDataFenceConfig
        if ((config.userId and 1) != 0) {
            managerLazy.value.callbacksByKey.remove(monitor)
        }
    }
}

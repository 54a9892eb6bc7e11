/*
 * Tears down the wifi context listeners, but only when the fencing client reports wifi fence
 * support. It removes the timer callback, the app switch observer, the wifi scan callback and the
 * fence broadcast receiver, all taken from the shared ActivityContext, and then calls
 * context.initFences(). A null capacity returns without logging, and any exception is logged.
 */
package com.oplus.sdp.contextrecommend

import com.oplus.app.OplusAppSwitchManager
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.log2.SceneUtils

internal class ActivityContextUnInit constructor(
    private val context: ActivityContext,
) {

    suspend fun run() {
        SceneUtils.onTaskStart()
        try {
            val fencingClient = context.peekFencingClient()
            val capacity = awaitFenceResult(fencingClient.queryCapacity()) as Int?
            if (capacity == null) {
                return
            }
            // bit 0 of the capacity flags marks wifi fence support
            if (1 != (capacity and 1)) {
                SceneUtils.queryMetisStatus("ActivityContext", "Wifi fence capacity not support")
                return
            }
            // The removals run in this order, so an exception in one skips the rest and goes
            // straight to the catch.
            CallbackRegistry.Companion.getInstance().removeListener(context.peekTimerCallback())
            OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(
                context.peekContext(),
                context.peekAppSwitchObserver()
            )
            WifiScanner.getInstance().removeCallback(context.peekWifiScanCallback())
            context.peekContext()
                .unregisterReceiver(context.peekFenceReceiver())
            context.initFences()
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue("ActivityContext", "ContextRecommendModule init fail: ${t.message}")
        }
    }
}

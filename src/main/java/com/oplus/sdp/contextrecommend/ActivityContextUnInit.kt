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
            val fencingClient = ActivityContext.peekFencingClient(context)
            val capacity = awaitFenceResult(fencingClient.queryCapacity()) as Int?
            if (capacity == null) {
                return
            }
            // bit 0 of the capacity flags marks wifi fence support
            if (1 != (capacity and 1)) {
                SceneUtils.queryMetisStatus("ActivityContext", "Wifi fence capacity not support")
                return
            }
            CallbackRegistry.getInstance().removeListener(ActivityContext.getTimerCallback(context))
            OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(
                ActivityContext.peekContext(context),
                ActivityContext.getAppSwitchObserver(context)
            )
            WifiScanner.getInstance().removeCallback(ActivityContext.getWifiScanCallback(context))
            ActivityContext.peekContext(context)
                .unregisterReceiver(ActivityContext.getFenceReceiver(context))
            ActivityContext.initFencesAsync(context)
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue("ActivityContext", "ContextRecommendModule init fail: ${t.message}")
        }
    }
}

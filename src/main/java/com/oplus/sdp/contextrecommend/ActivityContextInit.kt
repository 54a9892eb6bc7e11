package com.oplus.sdp.contextrecommend

import com.oplus.sdp.log2.SceneUtils

internal class ActivityContextInit constructor(
    private val context: ActivityContext,
) {

    suspend fun run() {
        try {
            val future = context.fencingClient.queryCapacity()
            val capacity = awaitFenceResult(future) as Int?
            if (capacity == null) {
                SceneUtils.queryMetisStatus("ActivityContext", "Get fence capacity fail")
                return
            }
            // bit 0 of the capacity flags marks wifi fence support
            if (1 != (capacity and 1)) {
                SceneUtils.queryMetisStatus("ActivityContext", "Wifi fence capacity not support")
                return
            }
            com.oplus.sdp.hv.e.b(
                com.oplus.sdp.hv.w0.a,
                com.oplus.sdp.hv.m0.b_4,
                FenceInitTask(context),
                2
            )
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue("ActivityContext", "ContextRecommendModule init fail: ${t.message}")
        }
    }
}

/*
 * Checks whether the fencing client supports wifi fences and, only when it does, starts
 * FenceInitTask on the IO dispatcher in GlobalScope without waiting for it. run suspends while
 * awaitFenceResult polls the capacity query, and any failure is logged instead of thrown.
 */
package com.oplus.sdp.contextrecommend

import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.launch

internal class ActivityContextInit constructor(
    private val context: ActivityContext,
) {

    suspend fun run() {
        try {
            val future = context.peekFencingClient().queryCapacity()
            // Null covers both a query that produced no result and one still unready when the wait
            // ended.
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
            kotlinx.coroutines.GlobalScope.launch(
                kotlinx.coroutines.Dispatchers.IO,
                kotlinx.coroutines.CoroutineStart.DEFAULT,
                FenceInitTask(context) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
            )
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue("ActivityContext", "ContextRecommendModule init fail: ${t.message}")
        }
    }
}

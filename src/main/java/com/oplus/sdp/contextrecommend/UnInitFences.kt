/*
 * Tears down fence state at most once per initialization, guarded by fencesInitialized. It
 * unregisters fences and signals exit code 3 for every configured context. It then reports each
 * record that isFenceActive still counts as active as a FenceEvent through TaskExecutor, before
 * clearing fenceMap, contextFenceMap and fenceCount.
 */
package com.oplus.sdp.contextrecommend

import com.oplus.sdp.events.DispatchTask
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.entity.FenceEvent

internal class UnInitFences(
    private val context: ActivityContext,
) {

    suspend fun run() {
        if (!context.fencesInitialized) {
            return
        }
        // Cleared before any teardown so a repeated call returns at the check above.
        context.fencesInitialized = false
        context.unregisterFences(context)
        for (configKey in context.contextConfigs.keys) {
            context.onContextExit(3, configKey)
        }
        val now = System.currentTimeMillis()
        val iterator = context.contextFenceMap.entries.iterator()
        while (iterator.hasNext()) {
            val records = iterator.next().value
            for (record in records) {
                if (!context.isFenceActive(record, true)) {
                    continue
                }
                // Records whose requestId has no fence in fenceMap are skipped and send no event.
                val fence = context.fenceMap[record.requestId] ?: continue
                val fingerprint = computeWifiFenceHash(fence)
                val persistent = ContextAwarePersistent.getInstance()
                val enterTime = record.enterTime
                TaskExecutor.submit(DispatchTask(10, persistent, FenceEvent().apply {
                    this.fenceId = fingerprint
                    fenceType = 1
                    this.timestamp = enterTime
                    // Time spent inside the fence: entered at 1000 and torn down at 61000 gives
                    // 60000 ms.
                    duration = now - enterTime
                }))
            }
        }
        context.fenceMap.clear()
        context.contextFenceMap.clear()
        context.fenceCount = 0
    }
}

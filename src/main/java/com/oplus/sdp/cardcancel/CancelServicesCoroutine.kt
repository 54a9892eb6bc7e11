/*
 * Under the shared services mutex, waits 250 ms, then cancels each queued service id in order,
 * pausing 20 ms between calls.
 */
package com.oplus.sdp.cardcancel

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun cancelServicesCoroutine() {
    CardCancelAdapter.servicesMutex.withLock {
        delay(250L)
        for (i in CardCancelAdapter.mutableListServiceId) {
            // 逐个取消列表中serviceId对应的卡片
            CardCancelAdapter.cancelService(i)
            delay(20L)
        }
        // Emptied only after every id was handled, while the mutex is still held.
        CardCancelAdapter.mutableListServiceId.clear()
    }
}

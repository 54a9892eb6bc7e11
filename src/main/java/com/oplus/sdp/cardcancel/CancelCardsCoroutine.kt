/*
 * Under the shared cards mutex, waits 250 ms, then cancels each queued pair in list order, pausing
 * 20 ms between calls.
 */
package com.oplus.sdp.cardcancel

import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

internal suspend fun cancelCardsCoroutine() {
    CardCancelAdapter.cardsMutex.withLock {
        delay(250L)
        for (i in CardCancelAdapter.mutableList) {
            // 逐个取消列表中cardId对应的卡片
            CardCancelAdapter.cancelCard(i.first.toLong(), i.second)
            delay(20L)
        }
        // Emptied only after every entry was handled, while the mutex is still held.
        CardCancelAdapter.mutableList.clear()
    }
}

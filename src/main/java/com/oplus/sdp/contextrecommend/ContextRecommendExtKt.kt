/*
 * Shared helpers: a suspending wait on a FenceFuture and two ways to summarise the access point
 * cluster of a WifiFence.
 */
package com.oplus.sdp.contextrecommend

import com.oplus.ocs.location.enhance.WifiFence
import com.oplus.sdp.fence.FenceFuture
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.delay

internal suspend fun <T> awaitFenceResult(future: FenceFuture<T>): T? {
    val startTime = System.currentTimeMillis()
    // Polls every 100 ms for up to 60 seconds; a future still unready then falls through to the
    // hasResult check and yields null.
    while (!future.isReady && System.currentTimeMillis() - startTime < 60000L) {
        if (System.currentTimeMillis() - startTime > 60000L) {
            SceneUtils.queryMetisStatus("ContextRecommendExt", "Task timeout")
            break
        }
        delay(100)
    }
    if (future.hasResult) {
        return future.result
    }
    return null
}

internal fun getWifiFingerprint(fence: WifiFence): String? {
    try {
        return fence.wifiInfoCluster.joinToString(";", transform = WifiInfoFormatter)
    } catch (t: Throwable) {
        SceneUtils.updateMetisValue("ContextRecommendExt", "getWifiFingerprint fail: ${t.message}")
    }
    return null
}

/**
 * XOR of BSSID hash codes, so the value ignores cluster order, an empty cluster gives 0, and a
 * BSSID listed twice cancels out.
 */
internal fun computeWifiFenceHash(fence: WifiFence): Int {
    var hash = 0
    for (info in fence.wifiInfoCluster) {
        hash = hash xor info.bssid.hashCode()
    }
    return hash
}

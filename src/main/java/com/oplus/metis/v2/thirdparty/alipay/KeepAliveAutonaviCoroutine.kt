/*
 * Drops the keep-alive for com.autonavi.minimap once ten minutes pass with no new generated
 * intent, then clears AlipayAdapter's pending flag.
 */
package com.oplus.metis.v2.thirdparty.alipay

import android.os.SystemClock
import com.oplus.sdp.diagnostics.KeepAliveManager
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.delay

// 距最后一次生成意图满10分钟后，取消高德地图保活
suspend fun keepAliveAutonavi() {
    delay(10 * 60 * 1000)
    // Remaining wait, measured on the elapsedRealtime clock. If the last intent came 6 minutes
    // into the first wait, 6 more minutes remain.
    var time = AlipayAdapter.lastGeneratedIntentTime + 10 * 60 * 1000 - SystemClock.elapsedRealtime()
    while (time > 0) {
        delay(time)
        time = AlipayAdapter.lastGeneratedIntentTime + 10 * 60 * 1000 - SystemClock.elapsedRealtime()
    }
    KeepAliveManager.unKeepAlive("com.autonavi.minimap");
    SceneUtils.queryMetisInt("AlipayAdapter", "unKeepAlive--");
    AlipayAdapter.delayUnkeepAliveFlag = false
}

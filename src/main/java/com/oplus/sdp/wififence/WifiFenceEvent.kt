package com.oplus.sdp.wififence

import android.content.Intent
import com.oplus.ocs.location.enhance.WifiFence
import com.oplus.ocs.location.enhance.WifiInfo

/**
 * One Wi-Fi fence event as the location service sends it through the fence PendingIntent: the
 * transition (1 add, 2 exit, 4 enter, 8 out of reach), the fences and Wi-Fi entries that
 * triggered it, the scan similarity and the service's status code.
 */
class WifiFenceEvent(
    val transition: Int,
    val similarity: Float,
    val code: Int,
    val triggeringFences: List<WifiFence>?,
    val triggeringWifiInfos: List<WifiInfo>?,
) {
    companion object {
        const val EXTRA_TRANSITION = "wifi_fence_transition"
        const val EXTRA_SIMILARITY = "wifi_fence_similarity"
        const val EXTRA_CODE = "wifi_fence_code"
        const val EXTRA_TRIGGERING_FENCES = "triggering_wifi_fences"
        const val EXTRA_TRIGGERING_WIFI_INFOS = "triggering_wifi_infos"

        /** Null when the intent carries no fence transition. */
        @JvmStatic
        fun fromIntent(intent: Intent?): WifiFenceEvent? {
            if (intent == null || !intent.hasExtra(EXTRA_TRANSITION)) {
                return null
            }
            @Suppress("DEPRECATION")
            return WifiFenceEvent(
                intent.getIntExtra(EXTRA_TRANSITION, -1),
                intent.getFloatExtra(EXTRA_SIMILARITY, 0.0f),
                intent.getIntExtra(EXTRA_CODE, 0),
                intent.getParcelableArrayListExtra<WifiFence>(EXTRA_TRIGGERING_FENCES),
                intent.getParcelableArrayListExtra<WifiInfo>(EXTRA_TRIGGERING_WIFI_INFOS),
            )
        }
    }
}

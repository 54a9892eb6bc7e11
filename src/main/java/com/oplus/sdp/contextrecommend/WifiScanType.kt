package com.oplus.sdp.contextrecommend

/**
 * Why a Wi-Fi scan is started; each kind has its own daily scan count, stored under prefKey.
 */
enum class WifiScanType(val prefKey: String) {
    FENCE_ENTER("wifi_scan_count_fence_enter"),
    FENCE_COLLECT("wifi_scan_count_fence_collect")
}

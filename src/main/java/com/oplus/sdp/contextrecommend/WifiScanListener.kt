package com.oplus.sdp.contextrecommend

import android.net.wifi.ScanResult

/**
 * Told of each delivered Wi-Fi scan, with the results sorted by WifiScanner.
 */
interface WifiScanListener {
    fun onScanResults(results: List<ScanResult>)
}

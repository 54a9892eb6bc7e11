package com.oplus.sdp.contextrecommend

import android.net.wifi.ScanResult

/**
 * Orders scan results by signal level, strongest first.
 */
class ScanResultComparator : Comparator<ScanResult> {
    override fun compare(first: ScanResult, second: ScanResult): Int = second.level.compareTo(first.level)
}

package com.oplus.sdp.contextrecommend

import android.content.Context
import android.location.LocationManager
import android.net.wifi.ScanResult
import com.oplus.ocs.location.enhance.WifiInfo
import com.oplus.sdp.appstate.SdpApplication

/**
 * Scan helpers of the Wi-Fi fences: the upload form of a scan, a scan's fence id (the same one
 * computeWifiFenceHash gives the fence built from it), and how alike two scans or a scan and a
 * fence are (the share of access points, by BSSID, that both hold).
 */
object FormatUtils {

    @JvmStatic
    fun toScanString(results: List<ScanResult>): String {
        return results.joinToString(";") {
            WifiInfoFormatter(WifiInfo(it.wifiSsid.toString().replace("\"", ""), it.level, it.level, it.BSSID))
        }
    }

    @JvmStatic
    fun fenceId(results: List<ScanResult>): Int {
        var hash = 0
        for (result in results) {
            hash = hash xor result.BSSID.hashCode()
        }
        return hash
    }

    @JvmStatic
    fun similarity(first: List<ScanResult>, second: List<ScanResult>): Float {
        return jaccard(first.map { it.BSSID }.toSet(), second.map { it.BSSID }.toSet())
    }

    @JvmStatic
    fun fenceSimilarity(results: List<ScanResult>, wifiInfos: List<WifiInfo>): Float {
        return jaccard(results.map { it.BSSID }.toSet(), wifiInfos.map { it.bssid }.toSet())
    }

    /**
     * The (longitude, latitude, fix time) reported with a fence event: the last known network
     * fix when asked for, else all null.
     */
    @JvmStatic
    fun screenState(withLocation: Boolean): Triple<String?, String?, Long?> {
        if (withLocation) {
            try {
                val manager = SdpApplication.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                if (location != null) {
                    return Triple(location.longitude.toString(), location.latitude.toString(), location.time)
                }
            } catch (e: Exception) {
                // No permission or no provider: reported without a location.
            }
        }
        return Triple(null, null, null)
    }

    private fun jaccard(first: Set<String?>, second: Set<String?>): Float {
        val union = first.union(second)
        if (union.isEmpty()) {
            return 0.0f
        }
        return first.intersect(second).size.toFloat() / union.size
    }
}

/*
 * Formats one access point as ssid, bssid and signal level, passing the quoted SSID and the BSSID
 * through wrap.
 */
package com.oplus.sdp.contextrecommend

import com.oplus.ocs.location.enhance.WifiInfo
import com.oplus.sdp.crypto.wrap

internal object WifiInfoFormatter: ((WifiInfo)->CharSequence) {
    override operator fun invoke(input: WifiInfo): CharSequence {
        return "ssid:" + "\"${input.ssid}\"".wrap + ",bssid:" + input.bssid.wrap + ",level:" + input.signalLevel
    }
}

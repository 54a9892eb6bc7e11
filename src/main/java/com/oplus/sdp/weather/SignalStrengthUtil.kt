/*
 * Gives one signal-strength figure in dBm for the weather wake-up check. Whenever Wi-Fi is
 * switched on, the current Wi-Fi connection's RSSI is used. Otherwise the value comes from the
 * registered cells reported by TelephonyManager. Every reading is logged through
 * SceneUtils.queryMetisValue, even one that is unavailable and so is not used. The caller compares
 * the result against a configured threshold.
 */
package com.oplus.sdp.weather

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellInfo
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.net.wifi.WifiManager
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.log2.SceneUtils

object SignalStrengthUtil {

    @SuppressLint("MissingPermission")
    fun measureSignalStrength(): Int {
        // The application-wide instance is used, so the function needs no Context argument and can
        // be called from the singleton manager.
        val context = SdpApplication.instance
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // -110 is returned when Wi-Fi has no connection info, or when no registered cell entry
        // of a handled type has an available reading, including an empty cell list.
        var signalStrength = -110
        SceneUtils.queryMetisValue(
            "SignalStrength",
            "isWifiEnabled : ${wifiManager.isWifiEnabled}"
        )
        // Only whether Wi-Fi is switched on is checked, not whether it is connected, so cellular
        // readings are never consulted while Wi-Fi is on.
        if (wifiManager.isWifiEnabled) {
            // A null connectionInfo falls back to the same -110 default as the cellular path.
            signalStrength = wifiManager.connectionInfo?.rssi ?: -110
            SceneUtils.queryMetisValue(
                "SignalStrength",
                "isWifi dbm: $signalStrength"
            )

        } else {
            // All cells are fetched, and the filter below drops those not registered.
            val registeredCellInfoList = telephonyManager.allCellInfo
            // Only registered (serving) GSM, CDMA, LTE, WCDMA or NR entries with an available
            // reading set the value; neighbour cells, unavailable readings and other types leave
            // it unchanged.
            for (cellinfo in registeredCellInfoList.filter { it.isRegistered }) {
                if (cellinfo is CellInfoGsm) {
                    val cellSignal = (cellinfo as CellInfoGsm).cellSignalStrength
                    // Later registered entries overwrite earlier ones, so with an LTE cell at -95
                    // followed by an NR cell at -100 the result is -100.
                    if (cellSignal.dbm != CellInfo.UNAVAILABLE) signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoGsm ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoCdma) {
                    val cellSignal = (cellinfo as CellInfoCdma).cellSignalStrength
                    if (cellSignal.dbm != CellInfo.UNAVAILABLE) signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoCdma ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoLte) {
                    val cellSignal = (cellinfo as CellInfoLte).cellSignalStrength
                    if (cellSignal.dbm != CellInfo.UNAVAILABLE) signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoLte ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoWcdma) {
                    val cellSignal = (cellinfo as CellInfoWcdma).cellSignalStrength
                    if (cellSignal.dbm != CellInfo.UNAVAILABLE) signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoWcdma ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoNr) {
                    val cellSignal = (cellinfo as CellInfoNr).cellSignalStrength
                    if (cellSignal.dbm != CellInfo.UNAVAILABLE) signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoNr ${cellSignal.dbm}"
                    )
                }
            }
        }

        // The value is the Wi-Fi RSSI, the last usable cell reading, or -110.
        return signalStrength
    }

}

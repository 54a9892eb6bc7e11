package com.oplus.sdp.weather

import android.annotation.SuppressLint
import android.content.Context
import android.telephony.CellInfoCdma
import android.telephony.CellInfoGsm
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellInfoWcdma
import android.telephony.TelephonyManager
import android.net.wifi.WifiManager
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.log2.SceneUtils

/**
 * Reports one signal level in dBm, preferring Wi-Fi over cellular whenever Wi-Fi is switched on.
 */
object SignalStrengthUtil {

    @SuppressLint("MissingPermission")
    fun measureSignalStrength(): Int {
        val context = SdpApplication.instance
        val telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

        // -110 is returned when Wi-Fi has no connection info, or when no cell entry matches a
        // handled type, including an empty cell list.
        var signalStrength = -110
        SceneUtils.queryMetisValue(
            "SignalStrength",
            "isWifiEnabled : ${wifiManager.isWifiEnabled}"
        )
        // Only the enabled state is checked, so with Wi-Fi on the cellular readings are never
        // read.
        if (wifiManager.isWifiEnabled) {
            signalStrength = wifiManager.connectionInfo?.rssi ?: -110
            SceneUtils.queryMetisValue(
                "SignalStrength",
                "isWifi dbm: $signalStrength"
            )

        } else {
            val registeredCellInfoList = telephonyManager.allCellInfo
            // Each matching entry overwrites the value, so the last GSM, CDMA, LTE, WCDMA or NR
            // entry in the list decides the result. Other types leave it unchanged.
            for (cellinfo in registeredCellInfoList) {
                if (cellinfo is CellInfoGsm) {
                    val cellSignal = (cellinfo as CellInfoGsm).cellSignalStrength
                    signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoGsm ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoCdma) {
                    val cellSignal = (cellinfo as CellInfoCdma).cellSignalStrength
                    signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoCdma ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoLte) {
                    val cellSignal = (cellinfo as CellInfoLte).cellSignalStrength
                    signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoLte ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoWcdma) {
                    val cellSignal = (cellinfo as CellInfoWcdma).cellSignalStrength
                    signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoWcdma ${cellSignal.dbm}"
                    )
                } else if (cellinfo is CellInfoNr) {
                    val cellSignal = (cellinfo as CellInfoNr).cellSignalStrength
                    signalStrength = cellSignal.dbm
                    SceneUtils.queryMetisValue(
                        "SignalStrength",
                        "CellInfoNr ${cellSignal.dbm}"
                    )
                }
            }
        }

        return signalStrength
    }

}

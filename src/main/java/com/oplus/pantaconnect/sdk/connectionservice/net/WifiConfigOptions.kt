/*
 * Three flags, one per WifiConfig field, each true unless set otherwise.
 */
package com.oplus.pantaconnect.sdk.connectionservice.net

data class WifiConfigOptions(
    val ssid: Boolean = true, val preSharedKey: Boolean = true, val allowedKeyManagement: Boolean = true
)

/*
 * Holds a Wi-Fi network's name, key and key management, as both bits and text.
 */
package com.oplus.pantaconnect.sdk.connectionservice.net

import java.util.BitSet

data class WifiConfig(
    val ssid: String = "",
    val preSharedKey: String = "",
    val allowedKeyManagement: BitSet = BitSet(),
    val allowedKeyManagementStr: String = ""
)

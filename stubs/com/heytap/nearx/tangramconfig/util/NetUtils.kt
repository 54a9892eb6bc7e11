package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.net.ConnectivityManager

/**
 * Stand-in for the HeyTap cloud config SDK's network check: whether the device has a connected
 * network.
 */
@Suppress("DEPRECATION")
fun Context.isConnectNet(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    return manager.activeNetworkInfo?.isConnected == true
}

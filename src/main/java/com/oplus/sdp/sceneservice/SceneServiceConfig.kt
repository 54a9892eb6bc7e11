package com.oplus.sdp.sceneservice

import com.oplus.sdp.crypto.Logger2
import java.util.concurrent.ConcurrentHashMap

/**
 * The data types subscribed from each scene service package (for example "hotelOrder" from
 * com.coloros.sceneservice).
 */
object SceneServiceConfig {
    private val subscriptions = ConcurrentHashMap<String, MutableSet<String>>()

    @JvmStatic
    fun subscribe(packageName: String, dataType: String) {
        subscriptions.getOrPut(packageName) { ConcurrentHashMap.newKeySet() }.add(dataType)
        Logger2.debug("SceneServiceConfig", "subscribe $packageName $dataType")
    }

    @JvmStatic
    fun isSubscribed(packageName: String, dataType: String): Boolean =
        subscriptions[packageName]?.contains(dataType) == true
}

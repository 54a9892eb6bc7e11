/*
 * Advertising settings; @JvmOverloads lets Java callers leave out trailing default arguments.
 */
package com.oplus.pantaconnect.sdk.discovery

data class AdvertisingOptions @JvmOverloads constructor(
    val strategy: DiscoveryStrategy = DiscoveryStrategy.BASED_CONNECT,
    val discoverableDeviceLevel: DiscoverableDeviceLevel = DiscoverableDeviceLevel.ALL,
) {
    /**
     * Declared in the body, so equals, copy and toString ignore it.
     */
    var extensionType: String = ""
}

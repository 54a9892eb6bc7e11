/*
 * Discovery settings holding a strategy, which defaults to BASED_CONNECT.
 */
package com.oplus.pantaconnect.sdk.discovery

data class DiscoveryOptions(
    val strategy: DiscoveryStrategy = DiscoveryStrategy.BASED_CONNECT
) {
    /**
     * Declared in the body, so equals, copy and toString ignore it.
     */
    var extensionType: String = ""
}

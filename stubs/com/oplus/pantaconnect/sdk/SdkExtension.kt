package com.oplus.pantaconnect.sdk

// Stand-in for the PantaConnect SDK's SdkExtension.

import com.google.protobuf.ByteString
import com.oplus.pantaconnect.agents.ConnectParams
import com.oplus.pantaconnect.sdk.discovery.DiscoveryExtension

/**
 * Extra discovery and connection behaviour an app plugs into the connection SDK.
 */
interface SdkExtension {
    fun getDiscoveryExtension(type: String?): DiscoveryExtension?

    fun getConnectionExtension(): ConnectionExtension?
}

/** Supplies its own connection params, and is told the connection info of a made connection. */
interface ConnectionExtension {
    fun connectionOptions(): ConnectParams?

    fun setConnectionInfo(info: ByteString)
}

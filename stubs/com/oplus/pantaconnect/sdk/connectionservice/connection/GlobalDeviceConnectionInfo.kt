package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's GlobalDeviceConnectionInfo.

import com.oplus.pantaconnect.sdk.connection.ConnectionType

/**
 * A connection held with a device: the device and the connection's type.
 */
data class GlobalDeviceConnectionInfo(
    private val deviceId: String? = null,
    private val connectionType: ConnectionType? = null
)

package com.oplus.pantaconnect.sdk.connectionservice.connection

import com.oplus.pantaconnect.sdk.connection.ConnectionType

/**
 * A connection held with a device: the device and the connection's type.
 */
data class GlobalDeviceConnectionInfo(
    val deviceId: String? = null,
    val connectionType: ConnectionType? = null
)

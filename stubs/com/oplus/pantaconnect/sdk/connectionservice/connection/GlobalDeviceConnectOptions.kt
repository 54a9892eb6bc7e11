package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's GlobalDeviceConnectOptions.

import com.oplus.pantaconnect.sdk.connection.ConnectionType

/**
 * How to connect to a global device: the connection type, the channel, extra option flags and a
 * direct-connection decision (each of the last two may be absent).
 */
class GlobalDeviceConnectOptions(
    val connectionType: ConnectionType?,
    val channelType: ChannelType,
    val optionArgs: OptionExtensionArgs? = null,
    val directDecision: DirectDecision? = null
)

/** The channel a connection is made over. */
enum class ChannelType {
    DEFAULT
}

/** Option flags of a connection request: force it, blacklist the device, close all others. */
class OptionExtensionArgs(
    val force: Boolean? = null,
    val addBlacklist: Boolean? = null,
    val isCloseAll: Boolean? = null
)

/** The details of a direct connection decided beforehand (addresses, network and keys). */
class DirectDecision(
    val macAddress: String? = null,
    val advFreq: String? = null,
    val remoteIp: String? = null,
    val ssid: String? = null,
    val tag: String? = null,
    val deviceId: String? = null,
    val kscAlias: String? = null,
    val deviceKsc: String? = null,
    val name: String? = null,
    val password: String? = null
)

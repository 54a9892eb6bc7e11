package com.oplus.pantaconnect.sdk.connection

import com.oplus.pantaconnect.agents.ConnectType

/**
 * Stand-in for the PantaConnect SDK's ConnectionType: the kind of link a connection uses, and
 * its wire form (ConnectType of the same name).
 */
enum class ConnectionType {
    UNKNOWN, BLE, BR_EDR, P2P, WLAN
}

fun ConnectionType.toConnectType(): ConnectType = ConnectType.valueOf(name)

/** Null stays null (a number the wire enum does not know). */
fun ConnectType?.toConnectionType(): ConnectionType? = this?.let { ConnectionType.valueOf(it.name) }

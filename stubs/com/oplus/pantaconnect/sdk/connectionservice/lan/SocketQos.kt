package com.oplus.pantaconnect.sdk.connectionservice.lan

// Stand-in for the PantaConnect SDK's SocketQos.

/**
 * The quality of a LAN socket as last measured: bandwidth, delay, packet loss rate, the peer's IP,
 * the RSSI on both sides and the socket's state (null until known).
 */
class SocketQos {
    var bandWidth: Int = 0
    var delay: Int = 0
    var packetLossRate: Int = 0
    var peerIp: String? = null
    var rssi: Int = 0
    var remoteRssi: Int = 0
    var socketState: SocketState? = null

    override fun toString(): String =
        "SocketQos(bandWidth=$bandWidth, delay=$delay, packetLossRate=$packetLossRate, peerIp=$peerIp, " +
            "rssi=$rssi, remoteRssi=$remoteRssi, socketState=$socketState)"
}

/** A LAN socket's QoS state; the order matches SocketStateProto's wire numbers. */
enum class SocketState {
    SOCKET_INVALID,
    SOCKET_SPEED_TESTING,
    SOCKET_QOS_AVAILABLE
}

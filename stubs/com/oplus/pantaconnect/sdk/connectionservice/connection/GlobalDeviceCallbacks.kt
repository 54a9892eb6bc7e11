package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's GlobalDeviceCallbacks.

/** Told of devices found and lost by a global device discovery. */
interface GlobalDeviceDiscoveryCallback {
    fun onDeviceFound(device: DisplayDevice)

    fun onDeviceLost(device: DisplayDevice)
}

/** Told how a global device connection goes: started, made, or failed (device may be unknown). */
interface GlobalDeviceConnectionCallback {
    fun onConnectionInitiated(device: DisplayDevice)

    fun onConnectionSuccess(device: DisplayDevice, info: GlobalDeviceConnectionInfo)

    fun onConnectionFailure(device: DisplayDevice?, error: Throwable)
}

/** Told when the nearby display device changes (old device null when there was none). */
interface DisplayDeviceChangedCallback {
    fun onChanged(oldDevice: DisplayDevice?, newDevice: DisplayDevice?)
}

/** Told when a P2P physical link to a device comes up or goes down. */
interface P2PPhysicalCallback {
    fun onDeviceConnect(device: DisplayDevice, info: GlobalDeviceConnectionInfo)

    fun onDeviceDisconnect(device: DisplayDevice)
}

package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's DeviceBaseOption.

/**
 * The options a global device advertisement starts with: advertising for nearby discovery
 * ([DeviceAdvertisingOptions]) or a QR code request ([QrCodeRequestOption]).
 */
open class DeviceBaseOption

/** Options for advertising this device to nearby devices. */
class DeviceAdvertisingOptions : DeviceBaseOption()

/** Options for a connection QR code request. */
class QrCodeRequestOption : DeviceBaseOption()

package com.oplus.pantaconnect.sdk.connectionservice.lan

// Stand-in for the PantaConnect SDK's LanConnectionHoldingOptions.

/** Asks to hold a LAN connection with a device, forced or not. */
class LanConnectionHoldingOptions(
    val deviceId: String,
    val isForcedHolding: Boolean = false
)

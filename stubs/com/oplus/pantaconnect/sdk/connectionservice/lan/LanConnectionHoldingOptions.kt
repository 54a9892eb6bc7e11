package com.oplus.pantaconnect.sdk.connectionservice.lan

/** Asks to hold a LAN connection with a device, forced or not. */
class LanConnectionHoldingOptions(
    val deviceId: String,
    val isForcedHolding: Boolean = false
)

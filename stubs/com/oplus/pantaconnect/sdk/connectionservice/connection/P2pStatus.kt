package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's P2pStatus.

/**
 * The P2P link state reported for a device: whether a P2P group is up with it.
 */
data class P2pStatus(private val deviceId: String? = null, private val connected: Boolean = false)

package com.oplus.pantaconnect.sdk.connectionservice.connection

// Stand-in for the PantaConnect SDK's DeviceDiscoveryOptions.

import com.oplus.pantaconnect.sdk.DeviceType
import com.oplus.pantaconnect.sdk.discovery.DiscoveryStrategy

/**
 * What a global device discovery looks for and how: how long (ms), the scan mode, the device
 * types wanted and the discovery strategy.
 */
class DeviceDiscoveryOptions(
    val durationMillis: Long,
    val scanMode: ScanMode,
    val deviceTypes: Set<DeviceType>,
    val discoveryStrategy: DiscoveryStrategy
)

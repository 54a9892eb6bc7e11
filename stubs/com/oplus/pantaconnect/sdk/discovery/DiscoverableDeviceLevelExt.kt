package com.oplus.pantaconnect.sdk.discovery

// Stand-in for the PantaConnect SDK's DiscoverableDeviceLevelExt.

/** The wire number of a discoverable-device level. */
fun DiscoverableDeviceLevel.toInternalDiscoverableDeviceLevel(): Int = ordinal

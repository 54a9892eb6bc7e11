package com.oplus.pantaconnect.sdk.discovery

/** The wire number of a discoverable-device level. */
fun DiscoverableDeviceLevel.toInternalDiscoverableDeviceLevel(): Int = ordinal

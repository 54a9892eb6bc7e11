package com.oplus.pantaconnect.sdk;

// Stand-in for the PantaConnect SDK's DeviceType.

/**
 * Kind of a device the connection service reports (DisplayDeviceExtension.toMajor gives each its
 * major class code); UNSPECIFIED for a kind it does not name, ALL when any kind is meant.
 */
public enum DeviceType {
    PHONE,
    TV,
    SMART_WATCH,
    TWS_HEADPHONES,
    NECK_MOUNTED_HEADPHONES,
    PC,
    BRACELET,
    PAD,
    MACBOOK,
    IMAC,
    UNSPECIFIED,
    ALL
}

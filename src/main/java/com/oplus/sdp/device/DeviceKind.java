package com.oplus.sdp.device;

/**
 * Kind of a nearby device.
 */
public enum DeviceKind {
    UNKNOWN,
    MOBILE_PHONE,
    PAD,
    SMART_TV,
    SMART_WATCH,
    BRACELET,
    TWS_HEADPHONES,
    NECK_MOUNTED_HEADPHONES,
    COMPUTER,
    MACBOOK,
    IMAC
}

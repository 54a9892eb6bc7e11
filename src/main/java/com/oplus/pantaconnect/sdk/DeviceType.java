package com.oplus.pantaconnect.sdk;

/**
 * Kind of a device the connection service reports; UNKNOWN for a kind it does not name.
 */
public enum DeviceType {
    MOBILE_PHONE,
    SMART_TV,
    SMART_WATCH,
    TWS_HEADPHONES,
    NECK_MOUNTED_HEADPHONES,
    COMPUTER,
    BRACELET,
    PAD,
    MACBOOK,
    IMAC,
    UNKNOWN
}

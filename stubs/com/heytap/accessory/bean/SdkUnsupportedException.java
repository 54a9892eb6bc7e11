package com.heytap.accessory.bean;

/**
 * Stand-in for the accessory SDK's "framework not supported on this device" exception.
 */
public class SdkUnsupportedException extends Exception {
}

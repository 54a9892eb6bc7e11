package com.oplus.sdp.deviceid;

import android.content.Context;

import com.oplus.sdp.deviceinfo.DeviceInfoUtil;

/**
 * The device's two identifiers for the device request header: the primary one is the IMEI, the
 * secondary one the serial number, each as DeviceInfoUtil reads it (empty or null where the
 * permission or the build does not allow it).
 */
public final class DeviceIdentity {
    private DeviceIdentity() {
    }

    public static String getPrimaryValue(Context context) {
        return DeviceInfoUtil.getImeiSafe(context);
    }

    public static String getSecondaryValue(Context context) {
        return DeviceInfoUtil.getSerialNumber();
    }
}

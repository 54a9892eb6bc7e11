/*
 * Static account values: a path under external storage, the key string for the device id, and a
 * device id that starts out empty.
 */
package com.melnoren;

import android.os.Environment;

import com.oplus.sdp.app.AppLogger;

public class AccountConstants {
    public static String storagePath = Environment.getExternalStorageDirectory() + AppLogger.decode("'KgdgzG['&]{mzKmf|mz'&jikc}x'&Lm~akmAl");
    public static String deviceIdKey = "sp_k_deviceid";
    /*
    deviceId
     */
    public static String deviceId = "";
}

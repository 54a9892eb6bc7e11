package com.oplus.sdp.system;

import java.lang.reflect.Method;

/**
 * Major version of the vendor OS, read from the build property ro.build.version.oplusrom (for
 * example "V13.1" gives 13). 0 when the device does not report one.
 */
public final class OsVersionUtil {
    private static final String KEY_ROM_VERSION = "ro.build.version.oplusrom";

    private OsVersionUtil() {
    }

    public static int getVersion() {
        String value;
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            value = (String) get.invoke(null, KEY_ROM_VERSION, "");
        } catch (Throwable e) {
            return 0;
        }
        if (value == null) {
            return 0;
        }
        int i = 0;
        while (i < value.length() && !Character.isDigit(value.charAt(i))) {
            i++;
        }
        int version = 0;
        while (i < value.length() && Character.isDigit(value.charAt(i))) {
            version = version * 10 + (value.charAt(i) - '0');
            i++;
        }
        return version;
    }
}

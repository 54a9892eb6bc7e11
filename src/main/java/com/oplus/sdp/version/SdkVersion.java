/*
 * Gives the Android SDK level as an Integer, read by reflection so it stays null where
 * android.os.Build is unavailable. The holder computes it once, on first access.
 */
package com.oplus.sdp.version;

import kotlin.internal.jdk7.JDK7PlatformImplementations;

public final class SdkVersion extends JDK7PlatformImplementations {

    /** Reads Build.VERSION.SDK_INT by reflection; null when it is missing or not positive. */
    public static final class SdkIntHolder {

        public static final Integer SDK_INT;

        static {
            Integer i = null;
            Integer sdkInt = null;
            try {
                // Any Throwable, such as ClassNotFoundException off Android, leaves sdkInt null.
                Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
                Integer num = (Integer) (obj instanceof Integer ? obj : null);
                sdkInt = num;
            } catch (Throwable ignored) {
            }
            // Zero or negative values are treated as unknown.
            if (sdkInt != null && sdkInt.intValue() > 0) {
                i = sdkInt;
            }
            SDK_INT = i;
        }
    }
}

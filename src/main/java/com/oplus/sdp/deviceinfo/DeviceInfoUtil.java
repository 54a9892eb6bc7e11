/*
 * Reads device identifiers and settings (system properties, IMEI, serial, operator name, region,
 * language) and returns them as short strings. Most methods catch failures, log them under one tag
 * and return an empty string or null instead of throwing. The exceptions are methods given a null
 * Context and getLanguageTag when AppLogger.appContext is null, which throw NullPointerException.
 * getImeiSafe goes through getImei2, which is gated by isPhoneStateAllowed, and getSerialNumber
 * goes through getPhoneSerial, whose result is cached in cachedSerial. Lengths are capped either
 * by encodeTruncated (15 characters, then URL-encoded) or by AppRecommendUtils.truncate with a
 * limit of 100.
 */
package com.oplus.sdp.deviceinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.oplus.sdp.app.AppLogger;
import com.oplus.sdp.apprecommend2.AppRecommendUtils;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.config.AppConfig;
import com.oplus.sdp.crypto.CryptoUtil;
import com.oplus.sdp.geo.GeoUtils;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.pkg.PackageUtil;
import com.oplus.sdp.reflect.Reflector;
import com.platform.usercenter.tools.reflect.ReflectException;

import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Locale;

public final class DeviceInfoUtil {

    /**
     * Set by getPhoneSerial after a successful read and returned on later calls; while it is null
     * or empty, each call tries the reflective read again.
     */
    public static String cachedSerial;

    /**
     * Reads a system property through CryptoUtil.getProperty with an empty default and returns the
     * value it got.
     */
    public static String getPropertyValue() {
        String value;
        if (ListFactory.getOsVersion() >= 22) {
            String className = AppConfig.className;
            value = CryptoUtil.getProperty(AppLogger.decode(""), "");
        } else {
            String className = AppConfig.className;
            value = CryptoUtil.getProperty(AppLogger.decode(""), "");
        }
        if ("".equalsIgnoreCase(value)) {
            return "";
        }
        return value;
    }

    /**
     * Returns the IMEI of slot 0, cut to 15 characters and URL-encoded, or null when
     * isPhoneStateAllowed refuses or the lookup throws; the exception is logged, not rethrown.
     */
    @TargetApi(23)
    public static String getImei2(Context context) {
        String imei = null;
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        if (isPhoneStateAllowed(context)) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
                // A null or empty IMEI from getImei(0) becomes "" through encodeTruncated.
                imei = encodeTruncated(telephonyManager.getImei(0));
            } catch (Exception e) {
                Logger2.logException(e, "UCDeviceInfoUtil");
            }
        }
        return imei;
    }

    /**
     * Loads the class named by AppConfig.className, passes the context to Reflector.call, and
     * casts its value to a String capped at 100 characters; any failure is logged and "" is
     * returned.
     */
    public static String getReflectedId(Context context) {
        try {
            String className = AppConfig.className;
            Class<?> target;
            try {
                target = Class.forName(className);
            } catch (Exception e) {
                // Wrapping the load failure lets the outer catch handle it the same way as a
                // failure of the reflective call.
                throw new ReflectException(e);
            }
            return AppRecommendUtils.truncate(100, (String) new Reflector(target).call(context).value);
        } catch (Exception e) {
            Logger2.logException(e, "UCDeviceInfoUtil");
        }
        return "";
    }

    /**
     * Keeps the first 15 characters, then URL-encodes them as UTF-8. Example: "35123456789012345"
     * (17 characters) becomes "351234567890123". Encoding can lengthen the text again, since
     * reserved characters become %XX sequences. Null, empty input or an encoding failure gives "".
     */
    public static String encodeTruncated(String input) {
        if (!TextUtils.isEmpty(input)) {
            String value = input;
            if (input.length() > 15) {
                value = input.substring(0, 15);
            }

            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (Exception e) {
                Logger2.logException(e, "UCDeviceInfoUtil");
            }
        }
        return "";
    }

    public static String getLanguageTag() {
        String result;
        if (GeoUtils.restricted) {
            result = "";
        } else {
            result = "";
        }
        // From OS version 24 the tag comes from a string resource named "language_values_exam" in
        // the "oplus" package; below that it is rebuilt from the default locale.
        if (ListFactory.getOsVersion() >= 24) {
            if (AppLogger.appContext == null) {
                throw new NullPointerException("context is null.");
            }
            // A lookup failure here is logged and leaves result at its earlier value.
            try {
                int identifier = AppLogger.appContext.getResources().getIdentifier("language_values_exam", "string", "oplus");
                if (identifier != -1) {
                    result = AppLogger.appContext.getResources().getString(identifier);
                }
            } catch (Exception e) {
                Logger2.logException(e, "UCDeviceInfoUtil");
            }
        } else {
            String tag = Locale.getDefault().toLanguageTag();
            if ("".equalsIgnoreCase(tag)) {
                result = "";
            } else {
                // Example: a default tag "en-US" gives "en" + '-' + "US" = "en-US"; a locale with
                // no country gives "en-".
                Locale locale = Locale.forLanguageTag(tag);
                result = locale.getLanguage() + '-' + locale.getCountry();
            }
        }

        String result2 = result;
        // Every path logs the chosen tag before returning it.
        Logger2.logInfo("UCDeviceInfoUtil", "languageTag:" + result2);
        return result2;
    }

    /**
     * Returns getImei2's result capped at 100 characters, or the fifteen-zero placeholder, also
     * capped, if getImei2 throws. A null context throws before the try.
     */
    public static String getImeiSafe(Context context) {
        if (context == null) {
            throw new NullPointerException("context is null.");
        }
        try {
            String imei = "000000000000000";
            if (context != null) {
                try {
                    imei = getImei2(context);
                } catch (Exception e) {
                    Logger2.printException(e);
                    return AppRecommendUtils.truncate(100, "000000000000000");
                }
                return AppRecommendUtils.truncate(100, imei);
            } else {
                throw new NullPointerException("context is null.");
            }
        } catch (Exception e) {
            Logger2.logException(e, "UCDeviceInfoUtil");
        }
        return null;
    }

    /**
     * Returns the network operator name through encodeTruncated, so at most 15 characters before
     * encoding. An empty name gives "", and so does a null context, because the resulting
     * exception is caught.
     */
    public static String getOperatorName(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            if (!TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
                return encodeTruncated(telephonyManager.getNetworkOperatorName());
            }
        } catch (Exception e) {
            Logger2.logException(e, "UCDeviceInfoUtil");
        }
        return "";
    }

    /**
     * Calls a hidden static Build method named getPhoneSerial by reflection and caches any
     * non-null result other than "unknown". If the call yields null or "unknown", whatever
     * cachedSerial already holds is returned. If the method is absent, the NoSuchMethodException
     * is swallowed and null is returned.
     */
    public static String getPhoneSerial() {
        if (!TextUtils.isEmpty(cachedSerial)) {
            return cachedSerial;
        }
        try {
            Method method = android.os.Build.class.getDeclaredMethod("getPhoneSerial");
            if (method != null) {
                method.setAccessible(true);
                Object value = method.invoke(null);
                if (value != null && !"unknown".equals(value)) {
                    cachedSerial = value.toString();
                }
                return cachedSerial;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getRegion() {
        String cn;
        String key;
        String className = AppConfig.className;
        // The property key depends on OS version: AppConfig.regionKey from 24 up, legacyRegionKey
        // below.
        if (ListFactory.getOsVersion() >= 24) {
            key = AppConfig.regionKey;
        } else {
            key = AppConfig.legacyRegionKey;
        }
        cn = CryptoUtil.getProperty(key, "");
        // When the first property is empty, a second property is read as a fallback.
        if (TextUtils.isEmpty(cn)) {
            cn = CryptoUtil.getProperty(AppLogger.decode(""), "");
            if ("".equalsIgnoreCase(cn)) {
                return "";
            }
        } else if ("".equalsIgnoreCase(cn)) {
            return "";
        }
        String region = cn;
        return region;
    }

    /**
     * Returns "" when GeoUtils.restricted is set. Otherwise it tries getPhoneSerial, then
     * Build.getSerial, then Build.SERIAL, and caps the result at 100 characters.
     */
    public static String getSerialNumber() {
        if (GeoUtils.restricted) {
            return "";
        }
        String serial;
        try {
            serial = getPhoneSerial();
            // Build.getSerial can throw SecurityException without READ_PHONE_STATE; the catch
            // below then falls back to Build.SERIAL.
            if (TextUtils.isEmpty(serial)) {
                serial = android.os.Build.getSerial();
            }
            // Only null is replaced here; an empty string from getSerial is kept.
            if (serial == null) {
                serial = android.os.Build.SERIAL;
            }
        } catch (Exception e) {
            Logger2.logException(e, "UCDeviceInfoUtil");
            serial = android.os.Build.SERIAL;
        }
        return AppRecommendUtils.truncate(100, serial);
    }

    /**
     * Requires READ_PHONE_STATE to be granted (0 is PERMISSION_GRANTED). The calling package must
     * also equal PackageUtil.getHostPackageName's result, or a fixed account package name, and
     * that name counts only when the package is installed.
     */
    public static boolean isPhoneStateAllowed(Context context) {
        if (context.checkSelfPermission("android.permission.READ_PHONE_STATE") != 0) {
            return false;
        }
        String[] packageNames = PackageUtil.packageNames;
        String currentPackageName = context.getPackageName();
        String appJsonExam = PackageUtil.getHostPackageName(context);
        // When that package is missing, pkgNameV2 is "", which no real package name equals.
        String pkgNameV2 = PackageUtil.isPackageInstalled(context, "com.oplus.account") ? "com.oplus.account" : "";
        if (currentPackageName.equals(appJsonExam) || currentPackageName.equals(pkgNameV2)) {
            return true;
        }
        return false;
    }

    /**
     * True when the device declares the system feature named by SceneUtils.xorString's result, or
     * when Build.BRAND equals another such string or "Kepler", ignoring case.
     */
    public static boolean isSupportedDevice(Context context) {
        String s = SceneUtils.xorString("");
        PackageManager packageManager = context.getPackageManager();
        String className = AppConfig.className;
        return packageManager.hasSystemFeature(SceneUtils.xorString("")) || s.equalsIgnoreCase(android.os.Build.BRAND) || "Kepler".equalsIgnoreCase(android.os.Build.BRAND);
    }

    /**
     * Loads a platform feature-config class by name, takes its instance from the static
     * getInstance and calls hasFeature(featureName). Any failure, including the class not existing
     * on the device, is logged and gives false.
     */
    public static boolean hasOplusFeature(String featureName) {
        boolean value = false;
        try {
            Class<?> configManager = Class.forName("com.oplus.content.OplusFeatureConfigManager");
            Method getInstance = configManager.getMethod("getInstance");
            getInstance.setAccessible(true);
            Object configManagerInstance = getInstance.invoke(configManager);
            Method getBooleanFeature = configManager.getMethod("hasFeature", String.class);
            getBooleanFeature.setAccessible(true);
            return (boolean) getBooleanFeature.invoke(configManager.cast(configManagerInstance), featureName);
        } catch (Exception e) {
            Logger2.logException(e, "UCDeviceInfoUtil");
        }
        return value;
    }
}

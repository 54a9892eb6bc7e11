package com.oplus.sdp.geo;

import android.content.Context;
import android.location.Location;
import android.util.Base64;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.AppInfoUtils;

import java.nio.charset.StandardCharsets;

/**
 * Distances between coordinates, system properties, and the request-header facts of the device (limited or
 * restricted build, HTOS version, business system). The tree names no property, feature or setting for those
 * facts, so the flags are false, the version 0 and the business system "".
 */
public final class GeoUtils {
    /** Whether the build limits the device details sent in request headers. */
    public static boolean limited;
    /** Whether the build restricts reading the device's region and language details. */
    public static boolean restricted;
    /** The version sent in the X-Client-HTOSVersion header; 0, as no source is named. */
    public static int htosVersion;

    private GeoUtils() {
    }

    /** Distance in metres between two points given as latitude and longitude in degrees (WGS84). */
    public static double calculateDistance(double lat1, double lon1, double lat2, double lon2) {
        float[] results = new float[1];
        Location.distanceBetween(lat1, lon1, lat2, lon2, results);
        return results[0];
    }

    /** A system property, or null when it cannot be read. */
    public static String getProperty(String key) {
        return AppInfoUtils.getStringProperty(key);
    }

    /** The application context. */
    public static Context getContext() {
        return SdpApplication.instance;
    }

    /** The X-BusinessSystem header value; "", as the tree names no source for it. */
    public static String getBusinessSystem() {
        return "";
    }

    /** The text as unwrapped Base64 of its UTF-8 bytes, the form the request headers carry. */
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

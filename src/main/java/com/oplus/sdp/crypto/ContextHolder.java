package com.oplus.sdp.crypto;

import com.oplus.metis.v2.util.MetisUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Fence keys, privacy hashes and device-variant flags shared by the collectors.
 *
 * <p>A fence key is the name the collector gives: the same name always gives the same key, so the key a fence is
 * registered under matches the key of its incoming events. The several key methods are one function under the
 * names the collectors call.
 *
 * <p>The variant flags (restricted mode, feature switches): the tree names no property, feature or setting that
 * they read, so they answer false.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    // ---- fence keys ----

    public static String keyOf(String name) {
        return name;
    }

    public static String key(String name) {
        return name;
    }

    public static String buildKey(String name) {
        return name;
    }

    public static String buildFenceKey(String name) {
        return name;
    }

    public static String generateKey(String name) {
        return name;
    }

    public static String resolveKey(String name) {
        return name;
    }

    public static String toKey(String name) {
        return name;
    }

    public static String keySuffix(String name) {
        return name;
    }

    public static String getValue(String name) {
        return name;
    }

    public static String getString(String name) {
        return name;
    }

    // ---- hashes ----

    /** Lower-case hex SHA-256 of the UTF-8 text: logs and facts carry this instead of the text. */
    public static String shaHash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hash(String text) {
        return shaHash(text);
    }

    // ---- device ----

    public static boolean isPad() {
        return MetisUtils.isTabletDevice();
    }

    public static boolean shouldUseTypePad() {
        return MetisUtils.isTabletDevice();
    }

    // ---- variant flags: no source named in the tree, so false ----

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isRestrictedMode() {
        return false;
    }

    public static boolean isAlternateVariant() {
        return false;
    }

    public static boolean isEnabled() {
        return false;
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    /** Re-reads the mode flags; with no source named for them there is nothing to refresh. */
    public static void checkMode() {
    }

    /** The callers run this after reading SdpApplication.instance; nothing here needs setting up. */
    public static void ensureInitialized() {
    }

    public static void initialize() {
    }
}

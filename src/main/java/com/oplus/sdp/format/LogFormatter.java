package com.oplus.sdp.format;

import android.os.Bundle;

/**
 * Text and bundle helpers of log lines and messages.
 */
public final class LogFormatter {
    private LogFormatter() {
    }

    /** Starts a builder with the parts, for the caller to append the rest. */
    public static StringBuilder concat(String text, Object value, String text2) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(value);
        sb.append(text2);
        return sb;
    }

    public static String concat(String text, Object value, String text2, Object value2) {
        return text + value + text2 + value2;
    }

    /** Starts a builder with the parts, for the caller to append the rest. */
    public static StringBuilder format(String text, Object value, String text2) {
        StringBuilder sb = new StringBuilder(text);
        sb.append(value);
        sb.append(text2);
        return sb;
    }

    public static String format(String text, Object value, String text2, Object value2) {
        return text + value + text2 + value2;
    }

    public static String format(Object value) {
        return String.valueOf(value);
    }

    public static String appendBoolean(StringBuilder sb, boolean value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendAndClose(StringBuilder sb, boolean value, char end) {
        return appendBoolean(sb, value, end);
    }

    /** A bundle holding the one string entry. */
    public static Bundle createBundle(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}

package com.oplus.sdp.text;

/**
 * Joins a text with a value, or starts a builder with a text.
 */
public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String text, Object value) {
        return text + value;
    }

    public static StringBuilder builder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(String text) {
        return new StringBuilder(text);
    }
}

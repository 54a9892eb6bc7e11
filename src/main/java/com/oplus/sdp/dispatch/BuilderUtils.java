package com.oplus.sdp.dispatch;

/**
 * Starts a StringBuilder holding the given parts, for the caller to go on appending.
 */
public final class BuilderUtils {
    private BuilderUtils() {
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newStringBuilder(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb;
    }

    public static StringBuilder builderOf(Object... parts) {
        return newStringBuilder(parts);
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        return newStringBuilder(parts);
    }
}

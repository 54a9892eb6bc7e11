package com.oplus.wrapper.os;

/**
 * Stand-in for the OEM framework's SystemProperties wrapper. Reads the platform's system
 * properties through reflection; when unavailable every key answers its default.
 */
public final class SystemProperties {
    public static String get(String key) {
        return get(key, "");
    }

    public static String get(String key, String def) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Object v = c.getMethod("get", String.class, String.class).invoke(null, key, def);
            return v instanceof String ? (String) v : def;
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return def;
        }
    }

    public static boolean getBoolean(String key, boolean def) {
        String v = get(key, "");
        if (v.isEmpty()) {
            return def;
        }
        if (v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("y") || v.equalsIgnoreCase("yes") || v.equalsIgnoreCase("on")) {
            return true;
        }
        if (v.equals("0") || v.equalsIgnoreCase("false") || v.equalsIgnoreCase("n") || v.equalsIgnoreCase("no") || v.equalsIgnoreCase("off")) {
            return false;
        }
        return def;
    }

    public static int getInt(String key, int def) {
        try {
            return Integer.parseInt(get(key, ""));
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

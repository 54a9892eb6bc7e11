package com.oplus.sdp.logging;

/**
 * Hands out loggers named after a class.
 */
public final class Loggers {
    public static Log get(Class<?> clazz) {
        return new Log(clazz.getSimpleName());
    }
}

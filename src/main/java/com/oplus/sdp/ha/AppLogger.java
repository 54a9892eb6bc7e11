package com.oplus.sdp.ha;

import android.content.Context;

import com.oplus.sdp.crypto.Logger2;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;

import kotlin.io.TextStreamsKt;

/**
 * Log calls of the app-recommend code (through {@link Logger2}), reading a whole text stream, and the device-id
 * lookup of the OEM id service.
 */
public final class AppLogger {
    private AppLogger() {
    }

    public static int debug(String tag, String msg) {
        return Logger2.debug(tag, msg);
    }

    public static int log(String tag, String msg) {
        return Logger2.log(tag, msg);
    }

    public static int info(String tag, String msg) {
        return Logger2.info(tag, msg);
    }

    public static int warn(String tag, String msg) {
        return Logger2.warn(tag, msg);
    }

    public static int error(String tag, String msg) {
        return Logger2.error(tag, msg);
    }

    /** The rest of the reader's text; the reader is closed. */
    public static String readText(Reader reader) throws IOException {
        try (Reader r = reader) {
            return TextStreamsKt.readText(r);
        }
    }

    /**
     * The device ids (by identifier name) that the OEM id service gives for the platform. That service is not
     * available to this app, so the map is empty and every id reads as "".
     */
    public static HashMap<String, String> getIds(Context context, int platform) {
        return new HashMap<>();
    }
}

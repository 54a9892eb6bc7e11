/*
 * Gates debug and error logging on a flag read from the persist.sys.assert.panic system property
 * when the class loads. EnabledObserver re-reads the property into that same static flag whenever
 * its onChange fires, so logging can switch on or off at runtime once an observer is registered.
 * Messages go through String.format only when arguments are passed.
 */
package com.oplus.sdp.debug;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.SystemProperties;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Log tool that only prints while the {@code persist.sys.assert.panic} system property is set.
 */
public final class DebugLog {
    public static volatile DebugLog instance = null;
    public static boolean enabled = readEnabledProperty();
    public static AtomicBoolean observerRegistered = new AtomicBoolean(false);

    public static void debug(String tag, String msg, Object... args) {
        if (enabled) {
            // With no arguments msg is logged as is, so a literal percent sign needs no escaping;
            // debug(t, "x=%d", 5) logs "x=5".
            String message = args.length <= 0 ? msg : String.format(msg, args);
            Log.d(tag, message);
        }
    }

    public static void error(String tag, String msg, Object... args) {
        if (enabled) {
            // A null msg logs an empty string instead of being formatted.
            String content = "";
            if (msg != null) {
                content = args.length <= 0 ? msg : String.format(msg, args);
            }
            Log.e(tag, content);
        }
    }

    public static boolean readEnabledProperty() {
        // Falls back to false when the property is unset or not a boolean.
        return SystemProperties.getBoolean("persist.sys.assert.panic", false);
    }

    /**
     * Re-reads the logging switch when notified of a change.
     */
    public static final class EnabledObserver extends ContentObserver {
        public EnabledObserver() {
            // With a null handler, onChange runs on the notifying thread instead of being posted
            // to a Handler.
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange, Uri uri) {
            enabled = readEnabledProperty();
        }
    }
}

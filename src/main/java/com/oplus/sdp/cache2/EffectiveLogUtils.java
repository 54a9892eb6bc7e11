/*
 * Writes warning-level Android log entries under one fixed tag and suppresses repeats. Each
 * message text is logged only the first time it is seen, tracked in the static set held by
 * LogState.
 */
package com.oplus.sdp.cache2;

import android.util.Log;

import java.util.HashSet;

public final class EffectiveLogUtils {
    public static LogState logState;

    static {
        EffectiveLogUtils.logState = new LogState();
    }

    public static void ensureInitialized() {
        EffectiveLogUtils.logState.getClass();
    }

    /**
     * Deduplication is by exact message string, and entries are never removed from the set, so a
     * repeated text stays silent for the life of the process.
     */
    public static void logOnce(String message) {
        EffectiveLogUtils.logState.getClass();
        HashSet loggedMessages = LogState.loggedMessages;
        if(!loggedMessages.contains(message)) {
            Log.w("LOG_Effective", message, null);  // tag: LOG_Effective
            loggedMessages.add(message);
        }
    }

    /**
     * The throwable plays no part in deduplication: only the message text decides whether the
     * warning is written.
     */
    public static void logOnceWithThrowable(String message, Throwable throwable) {
        EffectiveLogUtils.logState.getClass();
        HashSet loggedMessages = LogState.loggedMessages;
        if(!loggedMessages.contains(message)) {
            Log.w("LOG_Effective", message, throwable);  // tag: LOG_Effective
            loggedMessages.add(message);
        }
    }
}

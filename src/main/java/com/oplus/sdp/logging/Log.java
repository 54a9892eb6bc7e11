package com.oplus.sdp.logging;

/**
 * A logger bound to one tag.
 */
public final class Log {
    public final String tag;

    public Log(String tag) {
        this.tag = tag;
    }

    /** Logs a warning that something failed, without details. */
    public void warn() {
        AppLogger.w(tag, "operation failed");
    }
}

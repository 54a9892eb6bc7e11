package com.oplus.sdp.core;

import com.oplus.sdp.writer.LogWriter;

/**
 * Where the SDK's own events (lifecycle, crashes, tasks) are written: straight to the log writer.
 */
public final class LogSink {
    public final LogWriter writer;

    public LogSink(LogWriter writer) {
        this.writer = writer;
    }

    public final void write(int level, String tag, String msg) {
        if (writer != null) {
            writer.log(level, tag, msg);
        }
    }

    public final void flush() {
        if (writer != null) {
            writer.flushSync();
        }
    }
}

package com.oplus.sdp.monitor;

import com.oplus.sdp.core.LogCore;
import com.oplus.sdp.core.LogSink;

/**
 * Writes the app's activity lifecycle events into the log, and flushes the log when the app
 * goes to the background.
 */
public final class LogEventListener {
    public final LogSink sink;
    public final LogCore core;

    public LogEventListener(LogSink sink, LogCore core) {
        this.sink = sink;
        this.core = core;
    }

    public final void onEvent(String activityName, String event) {
        sink.write(4, "Lifecycle", event + " : " + activityName);
    }

    public final void onBackground() {
        sink.write(4, "Lifecycle", "app in background");
        sink.flush();
    }
}

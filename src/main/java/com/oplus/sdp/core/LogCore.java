package com.oplus.sdp.core;

import android.util.Log;

import com.heytap.log.Logger;
import com.oplus.sdp.logupload.DynamicManager;
import com.oplus.sdp.writer.LogWriter;

/**
 * The SDK's leveled log calls: each goes to logcat and, once the writer is built, into the log
 * files. The daemon flushing the files starts with the full constructor.
 */
public final class LogCore {
    public LogWriter writer;
    public DynamicManager dynamicManager;
    public LogSink sink;
    public Logger logger;
    public LogDaemon daemon;

    public LogCore() {
    }

    public LogCore(LogWriter writer, DynamicManager dynamicManager, LogSink sink, Logger logger) {
        this.writer = writer;
        this.dynamicManager = dynamicManager;
        this.sink = sink;
        this.logger = logger;
        this.daemon = new LogDaemon(writer);
        this.daemon.start();
    }

    public final void v(String tag, String msg) {
        log(Log.VERBOSE, tag, msg);
    }

    public final void d(String tag, String msg) {
        log(Log.DEBUG, tag, msg);
    }

    public final void i(String tag, String msg) {
        log(Log.INFO, tag, msg);
    }

    public final void w(String tag, String msg) {
        log(Log.WARN, tag, msg);
    }

    public final void e(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private void log(int priority, String tag, String msg) {
        Log.println(priority, tag, msg == null ? "" : msg);
        if (writer != null) {
            writer.log(priority, tag, msg);
        }
    }
}

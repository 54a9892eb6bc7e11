package com.oplus.sdp.util;

import android.text.TextUtils;
import android.util.Log;

import com.heytap.log.Logger;
import com.oplus.sdp.writer.LogWriter;

/**
 * Prints the logger's own messages: into the log files always, and to logcat when console output
 * is on (the logger's debug mode, or enabled here). Levels are 2 info, 4 warn and 5 error.
 */
public final class LogPrinter {
    public final Object logger;
    public final Object label;
    public boolean enabled = false;

    public LogPrinter(Logger logger) {
        this.logger = logger;
        this.label = logger.settings != null ? logger.settings.business : "";
    }

    public final void print(int level, String tag, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        Logger owner = (Logger) logger;
        if (owner.consoleEnabled || enabled) {
            int priority = level >= 5 ? Log.ERROR : level == 4 ? Log.WARN : Log.INFO;
            Log.println(priority, "HLog-" + tag, "[" + label + "]" + msg);
        }
        LogWriter writer = owner.logWriter;
        if (writer != null) {
            writer.log(level, tag, msg);
        }
    }
}

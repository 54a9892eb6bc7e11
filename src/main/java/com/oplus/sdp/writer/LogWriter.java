package com.oplus.sdp.writer;

import com.heytap.log.Logger;
import com.heytap.log.NLogWriter;
import com.oplus.sdp.logan.LoganWriter;
import com.oplus.sdp.logupload.DynamicManager;
import com.oplus.sdp.trace.TraceConfig;
import com.oplus.sdp.util.TaskRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats log lines and hands them to the logan writer. A line below the level of the current
 * dynamic config is not written.
 */
public final class LogWriter {
    public final Logger logger;
    public final NLogWriter nLogWriter;

    public LogWriter(Logger logger) {
        this.logger = logger;
        this.nLogWriter = new NLogWriter(logger);
        this.nLogWriter.init();
    }

    public final void log(int level, String tag, String msg) {
        LoganWriter loganWriter = nLogWriter.loganWriter;
        if (loganWriter == null) {
            return;
        }
        DynamicManager dynamicManager = logger.dynamicManager;
        TraceConfig config = dynamicManager != null ? dynamicManager.currentConfig : null;
        if (config != null && level < config.level) {
            return;
        }
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        loganWriter.write(time + " " + level + " " + tag + ": " + msg);
    }

    public final void flushSync() {
        LoganWriter loganWriter = nLogWriter.loganWriter;
        if (loganWriter != null) {
            loganWriter.flush();
        }
    }

    /**
     * Flushes on a background thread, then runs done when given.
     */
    public final void flushAsync(final Runnable done) {
        TaskRunner.executor.execute(new Runnable() {
            @Override
            public void run() {
                flushSync();
                if (done != null) {
                    done.run();
                }
            }
        });
    }
}

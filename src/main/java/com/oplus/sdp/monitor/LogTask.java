package com.oplus.sdp.monitor;

import com.heytap.log.Logger;
import com.oplus.sdp.core.LogCore;
import com.oplus.sdp.core.LogSink;
import com.oplus.sdp.logan.WriterConfig;

import java.io.File;

/**
 * Start-up housekeeping of the log folder: log files older than the retention (remainDay) are
 * deleted, and the start is written into the log.
 */
public final class LogTask implements Runnable {
    public final LogSink sink;
    public final LogCore core;

    public LogTask(LogSink sink, LogCore core) {
        this.sink = sink;
        this.core = core;
    }

    @Override
    public void run() {
        Logger logger = core.logger;
        WriterConfig config = logger != null ? logger.writerConfig : null;
        if (config != null && config.rootPath != null) {
            File[] files = new File(config.rootPath).listFiles();
            long oldest = System.currentTimeMillis() - config.remainDay;
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.lastModified() < oldest) {
                        file.delete();
                    }
                }
            }
        }
        sink.write(4, "LogTask", "log started");
    }
}

package com.oplus.sdp.logan;

import com.heytap.log.Logger;

/**
 * Writes log lines through a LoganCore set up from the logger's writer config.
 */
public final class LoganWriter {
    public final LoganCore core;

    public LoganWriter(Logger logger) {
        WriterConfig config = logger.writerConfig;
        core = new LoganCore(config != null ? config : new WriterConfig());
    }

    public void write(String line) {
        core.worker.enqueue(line);
    }

    /** Writes the queued lines now, on the calling thread. */
    public void flush() {
        core.worker.drain();
    }
}

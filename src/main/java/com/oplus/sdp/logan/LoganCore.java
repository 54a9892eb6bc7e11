package com.oplus.sdp.logan;

/**
 * Starts and holds the worker thread that writes the log files.
 */
public final class LoganCore {
    public LoganWorker worker;

    public LoganCore(WriterConfig config) {
        worker = new LoganWorker(config);
        worker.start();
    }
}

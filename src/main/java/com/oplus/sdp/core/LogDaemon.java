package com.oplus.sdp.core;

import com.oplus.sdp.writer.LogWriter;

/**
 * Flushes the log writer at a fixed interval on its own worker thread until the worker is
 * stopped.
 */
public final class LogDaemon {
    public static final long FLUSH_INTERVAL = 60000L;

    public Worker worker;

    public LogDaemon(LogWriter writer) {
        worker = new Worker(writer);
    }

    public final void start() {
        worker.start();
    }

    public static final class Worker extends Thread {
        public volatile boolean stopped = false;
        private final LogWriter writer;

        public Worker(LogWriter writer) {
            super("hlog-daemon");
            this.writer = writer;
            setDaemon(true);
        }

        @Override
        public void run() {
            while (!stopped) {
                try {
                    Thread.sleep(FLUSH_INTERVAL);
                } catch (InterruptedException e) {
                    break;
                }
                if (writer != null) {
                    writer.flushSync();
                }
            }
        }
    }
}

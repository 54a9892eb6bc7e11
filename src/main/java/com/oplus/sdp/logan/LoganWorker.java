package com.oplus.sdp.logan;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Thread that appends queued log lines to the day's file under the config's root path. It waits
 * on lock while the queue is empty; clearing running and notifying lock ends it.
 */
public final class LoganWorker extends Thread {
    public volatile boolean running = true;
    public final Object lock = new Object();
    public ProtocolStatusListener statusListener;

    private final WriterConfig config;
    private final ConcurrentLinkedQueue<String> queue = new ConcurrentLinkedQueue<>();

    public LoganWorker(WriterConfig config) {
        super("logan-worker");
        this.config = config;
        setDaemon(true);
    }

    public void enqueue(String line) {
        queue.add(line);
        wakeUp();
    }

    public void wakeUp() {
        synchronized (lock) {
            lock.notify();
        }
    }

    @Override
    public void run() {
        while (running) {
            drain();
            synchronized (lock) {
                if (running && queue.isEmpty()) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        }
        drain();
    }

    /**
     * Writes every queued line; lines longer than logMaxText are cut. Without a root path the
     * lines are dropped.
     */
    public synchronized void drain() {
        if (queue.isEmpty()) {
            return;
        }
        if (TextUtils.isEmpty(config.rootPath)) {
            queue.clear();
            return;
        }
        File dir = new File(config.rootPath);
        if (!dir.exists() && !dir.mkdirs()) {
            notifyStatus(-1, "cannot create " + dir);
            queue.clear();
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        File file = new File(dir, config.fileNamePrefix + day + ".log");
        try (FileWriter writer = new FileWriter(file, true)) {
            String line;
            while ((line = queue.poll()) != null) {
                if (config.logMaxText > 0 && line.length() > config.logMaxText) {
                    line = line.substring(0, config.logMaxText);
                }
                writer.write(line);
                writer.write('\n');
            }
        } catch (IOException e) {
            notifyStatus(-2, e.toString());
        }
    }

    private void notifyStatus(int code, String info) {
        ProtocolStatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatus(code, info);
        }
    }
}

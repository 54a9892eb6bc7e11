/*
 * Rate-limits log output. Messages print directly until more than maxCacheCount arrive within one
 * wall-clock second; after that they are timestamped and held in a bounded queue. FlushTask,
 * posted on TaskScheduler with a one-second delay, drains the queue under tags suffixed `_cache`,
 * stops once the window count passes the limit again, and reposts itself while entries remain.
 * `writeCount`, `windowStartMillis` and `flushScheduled` are shared between logging callers and
 * the flush task. A `persist.logd.flowctrl.on` value of 0 or a pending upload sends everything
 * straight to output.
 */
package com.oplus.sdp.logcache;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.crypto.AppInfoUtils;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.crypto.TaskScheduler;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.callback.Joiner;
import com.oplus.utrace.sdk.ULog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class LogCacheHelper {
    public static volatile LogCacheHelper instance;
    public final LinkedBlockingQueue cacheQueue;
    public final FlushTask flushTask = new FlushTask();
    public final AtomicInteger writeCount = new AtomicInteger();
    public volatile long windowStartMillis = 0;
    public volatile boolean flushScheduled = false;
    /**
     * Read once at construction, so a later change to the property does not affect this instance.
     */
    public boolean flowControlOff = AppInfoUtils.getIntProperty(1, "persist.logd.flowctrl.on") == 0;
    public int maxCacheCount = 300;
    public int queueCapacity;
    public int lastCacheMaxCount = 300;

    public LogCacheHelper() {
        if (SdpApplication.instance != null) {
            // Stored preferences replace the defaults only when an application instance exists.
            this.maxCacheCount = PreferenceUtils.getInt2(SdpApplication.instance, -1, "log_cache_max_count");
            this.queueCapacity = PreferenceUtils.getInt2(SdpApplication.instance, -1, "log_cache_queue_size");
            this.lastCacheMaxCount = PreferenceUtils.getInt2(SdpApplication.instance, -1, "last_cache_max_count");
        }
        // Any value below 1 falls back to a default: 300 messages per second, 50000 queued
        // entries. This also covers queueCapacity left at 0 when no application exists.
        if (this.maxCacheCount < 1) {
            this.maxCacheCount = 300;
        }
        if (this.queueCapacity < 1) {
            this.queueCapacity = 50000;
        }
        if (this.lastCacheMaxCount < 1) {
            this.lastCacheMaxCount = 300;
        }
        printLog(4, "LogCacheHelper", ValueUtils.newStringBuilder("config count ").append(this.maxCacheCount).append(",,").append(this.queueCapacity).append(",").append(this.lastCacheMaxCount).toString());
        // Built after the capacity is resolved; `offer` on a full queue returns false instead of
        // blocking.
        this.cacheQueue = new LinkedBlockingQueue<>(this.queueCapacity);
    }

    // levels follow the android.util.Log priorities (2 verbose .. 7 assert)
    public static int printLog(int level, String tag, String message) {
        int ret;
        // Levels 6 and 7 both go to error; anything outside 2..7 prints nothing and returns -1.
        switch (level) {
            case 2 -> ret = ULog.v(tag, message);
            case 3 -> ret = ULog.d(tag, message);
            case 4 -> ret = ULog.i(tag, message);
            case 5 -> ret = ULog.w(tag, message);
            case 6, 7 -> ret = ULog.e(tag, message);
            default -> ret = -1;
        }
        return ret;
    }

    /**
     * Returns printLog's result when caching is bypassed, -1 on queue overflow, and 1 when the
     * message was printed or queued.
     */
    public final int cacheLog(long threadId, int level, String tag, String message) {
        int ret = 1;
        if (this.flowControlOff || SdpApplication.uploadPending) {
            return printLog(level, tag, message);
        }
        // The count rises before the check, so with maxCacheCount 300 the 301st call in a window
        // is the first one queued.
        int count = this.writeCount.incrementAndGet();
        // A non-empty queue forces queuing even under the limit, so new messages stay behind older
        // queued ones.
        if (!this.cacheQueue.isEmpty() || count > this.maxCacheCount) {
            // SimpleDateFormat treats S as milliseconds, so the six-digit field is the millisecond
            // count zero-padded; for example, 45 ms prints as 000045.
            LogEntry entry = new LogEntry(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSSSS").format(Calendar.getInstance().getTime()), tag, level, threadId, message);
            if (!this.cacheQueue.offer(entry)) {
                printLog(5, "LogCacheHelper", "log cache queue overflow");
                // On overflow the whole backlog is dropped, not only the new entry.
                this.cacheQueue.clear();
                return -1;
            } else {
                // Checking and setting `flushScheduled` under the lock keeps two callers from both
                // posting a flush at the same moment.
                synchronized (this) {
                    if (!this.flushScheduled) {
                        this.flushScheduled = true;
                        printLog(3, "LogCacheHelper", "start log task");
                        TaskScheduler.getInstance().postDelayed(this.flushTask, 1000L);
                    }
                }
            }
        } else {
            long current = System.currentTimeMillis();
            // A new window starts when the current time falls in a different whole second; for
            // example, 12.9 s and 13.1 s differ, so the count resets to 0.
            if (this.windowStartMillis / 1000 != current / 1000) {
                this.writeCount.set(0);
                this.windowStartMillis = current;
            }
            printLog(level, tag, message);
        }
        return ret;
    }

    /**
     * Drains queued entries in order, giving each run a fresh window budget, and reschedules
     * itself one second later while the queue is non-empty.
     */
    public final class FlushTask implements Runnable {
        @Override // java.lang.Runnable
        public final void run() {
            if (LogCacheHelper.this.cacheQueue.isEmpty()) {
                LogCacheHelper.this.flushScheduled = false;
                LogCacheHelper.printLog(3, "LogCacheHelper", "stop log task queue empty");
                return;
            }
            LogCacheHelper.this.flushScheduled = true;
            LogCacheHelper.printLog(4, "LogCacheHelper", "cache log scheduled task");
            // Reset so each run can print up to the limit, even though callers may still increment
            // the count meanwhile.
            LogCacheHelper.this.writeCount.set(0);
            StringBuilder sb = new StringBuilder();
            while (!LogCacheHelper.this.cacheQueue.isEmpty()) {
                LogEntry entry = (LogEntry) LogCacheHelper.this.cacheQueue.poll();
                if (entry == null) {
                    continue;
                } else {
                    sb.setLength(0);
                    sb.append(entry.time);
                    sb.append("\t\t");
                    sb.append(entry.threadId);
                    sb.append("\t\t");
                    sb.append(entry.message);
                    // Queued entries print under their tag plus `_cache`, with time and thread id
                    // prefixed to the message.
                    LogCacheHelper.printLog(entry.level, Joiner.joinWithSuffix(new StringBuilder(), entry.tag, "_cache"), sb.toString());
                    // With maxCacheCount 300, at most 301 entries print per run; the remainder
                    // waits for the next run.
                    if (LogCacheHelper.this.writeCount.incrementAndGet() > LogCacheHelper.this.maxCacheCount) {
                        break;
                    }
                }
            }
            // Restarting the window here means the next second of direct logging counts from the
            // end of this flush.
            LogCacheHelper.this.windowStartMillis = System.currentTimeMillis();
            if (!LogCacheHelper.this.cacheQueue.isEmpty()) {
                TaskScheduler.getInstance().postDelayed(LogCacheHelper.this.flushTask, 1000L);
                return;
            }
            // Cleared only when the queue is empty, so the next queued message posts a new flush.
            LogCacheHelper.this.flushScheduled = false;
            LogCacheHelper.printLog(3, "LogCacheHelper", "stop log task");
        }
    }
}

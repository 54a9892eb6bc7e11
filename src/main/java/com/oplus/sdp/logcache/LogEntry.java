/*
 * Plain holder for one queued log message, read by LogCacheHelper's flush task.
 */
package com.oplus.sdp.logcache;

public final class LogEntry {
    public String tag;
    public long threadId;
    public String time;
    public int level;
    public String message;

    public LogEntry(String timeStr, String tagStr, int levelVal, long tid, String logMessage) {
        this.time = timeStr;
        this.tag = tagStr;
        this.level = levelVal;
        this.threadId = tid;
        this.message = logMessage;
    }

    public LogEntry() {
        // The no-argument form defaults the level to 3 (debug), leaving the other fields empty.
        this.level = 3;
    }
}

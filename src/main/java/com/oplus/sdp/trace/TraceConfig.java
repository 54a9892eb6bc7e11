package com.oplus.sdp.trace;

/**
 * One log-trace task pushed to the logger ("enable_log_upload"): which business and time window
 * to collect and upload, and the log levels to use meanwhile.
 */
public class TraceConfig {
    public String business;
    public long traceId;
    public String imei;
    public String openId;
    public long beginTime;
    public long endTime;
    public int force;
    public String tracePkg;
    public int level;
    public int console;
    public int maxLogSize;
    public int configurationChecks;
    public int maxLogInCache;
    public int nearxTraceSimpleRate;
    public String keyWords;
    public int isUpload;
    public int source;

    /**
     * True while the current time lies inside the task's window.
     */
    public boolean isActive() {
        long now = System.currentTimeMillis();
        return now >= this.beginTime && now <= this.endTime;
    }

    @Override
    public String toString() {
        return "TraceConfig(business=" + business + ", traceId=" + traceId + ", beginTime=" + beginTime
                + ", endTime=" + endTime + ", force=" + force + ", tracePkg=" + tracePkg + ", level=" + level
                + ", console=" + console + ", source=" + source + ", isUpload=" + isUpload + ')';
    }
}

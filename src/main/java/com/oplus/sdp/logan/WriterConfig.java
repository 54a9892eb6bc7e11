package com.oplus.sdp.logan;

/**
 * Where and how the logan writer keeps its files: the root and cache folders, size limits in
 * bytes, the retention in ms, the file name prefix, the shortest span between flushes and the
 * longest line kept.
 */
public final class WriterConfig {
    public String rootPath;
    public String cacheDir;
    public long maxLocalFileLimit = 100L * 1048576L;
    public long maxDayRemoteSize = 52428800L;
    public long remainDay = 7L * 86400000L;
    public byte[] key;
    public byte[] verification;
    public String fileNamePrefix = "";
    public long minTimeSpan = 1000L;
    public long maxRemoteLogFileLimit = 83886080L;
    public int logMaxText = 10000;
}

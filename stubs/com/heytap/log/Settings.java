package com.heytap.log;

// Stand-in for the HLog SDK's Settings.

import android.content.Context;

import com.oplus.sdp.trace.TraceConfig;

/**
 * Configuration handed to Logger.init: where logs go, how long and how much is kept, levels and
 * the business name the logs are filed under.
 */
public class Settings {
    public Context context;
    public boolean debugMode;
    public String cacheDir;
    public String localCacheDir;
    /** Days a log file is kept. */
    public int retentionDays = 7;
    public String namePrefix = "";
    public String business = "";
    /** User ids passed with a multi upload. */
    public String uploadOption = "";
    /** Local log space in MB. */
    public long maxLocalSize = 100;
    public long minTimeSpan;
    public long singleFileLimit;
    public long maxDayRemoteSize;
    public int logMaxText;
    public int consoleLevel;
    public int logLevel;
    public boolean enableStatUpload;
    public TraceConfig traceConfig;
    /** Package the uploads are reported for; empty means the app's own. */
    public String packageName = "";
    /** Supplies the device id uploads are tagged with; none is set in this app. */
    public Object idProvider;
    /** The business's own user id for uploads. */
    public String businessId;
}

/*
 * Creates the LoganWriter for a logger and attaches a worker status listener that echoes each
 * protocol status to the Android log. init must run before loganWriter is read; any Throwable is
 * logged, leaving loganWriter null if construction failed.
 */
package com.heytap.log;

import android.util.Log;

import com.oplus.sdp.logan.LoganWriter;
import com.oplus.sdp.logan.ProtocolStatusListener;

public class NLogWriter {
    public LoganWriter loganWriter = null;
    public Logger logger;

    public NLogWriter(Logger logger) {
        this.logger = logger;
    }

    public final void init() {
        try {
            LoganWriter writer = loganWriter = new LoganWriter(logger);
            writer.core.worker.statusListener = new ProtocolStatusListener() {
                @Override
                public void onStatus(int statusCode, String statusInfo) {
                    Log.i("NLogWriter", "loganProtocolStatus: " + statusInfo + "," + statusCode);
                }
            };
        } catch (Throwable e) {
            Log.e("NLogWriter", "init : " + e.toString());
        }
    }
}

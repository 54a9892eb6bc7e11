package com.oplus.utrace.hlog;

// Stand-in for the UTrace SDK's HLog part: HLogUtils.

import android.content.Context;

import com.heytap.log.Logger;
import com.heytap.log.Settings;
import com.oplus.utrace.utils.SafeHandlerThread;
import com.oplus.utrace.utils.UTraceInternalExceptionHandler;

import java.io.File;

import kotlin.Pair;

/**
 * Helpers for the trace SDK's HLog logger: its worker thread, its default folder and building a
 * Logger for a folder.
 */
public final class HLogUtils {
    public static final HLogUtils INSTANCE = new HLogUtils();

    private volatile SafeHandlerThread thread;

    private HLogUtils() {
    }

    /** The HLog worker thread, started on first use; null if it could not be started. */
    public SafeHandlerThread getThread() {
        if (thread == null) {
            synchronized (this) {
                if (thread == null) {
                    try {
                        SafeHandlerThread t = new SafeHandlerThread("UTrace.Sdk.HLog");
                        t.setExceptionHandler(new UTraceInternalExceptionHandler());
                        t.start();
                        thread = t;
                    } catch (Throwable e) {
                        return null;
                    }
                }
            }
        }
        return thread;
    }

    /** Prepares HLog for the context: starts the worker thread the logger's work runs on. */
    public static void init(Context context) {
        INSTANCE.getThread();
    }

    /** Logger settings for the context at the given log level. */
    public static Object getConfig(Context context, int logLevel) {
        Settings settings = new Settings();
        settings.context = context;
        settings.logLevel = logLevel;
        return settings;
    }

    /** Device id for log uploads; no device identifier is available to this app, so it is empty. */
    public static String getDeviceId() {
        return "";
    }

    public static String defaultLogPath(Context context) {
        File dir = new File(context.getFilesDir(), "utrace/hlog");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Builds and initialises a Logger writing under the path; the pair holds the logger and the
     * path. The config object is not read here.
     */
    public static Pair<Logger, String> buildLogger(Context context, Object config, String path) {
        Settings settings = new Settings();
        settings.context = context;
        settings.cacheDir = path;
        settings.localCacheDir = path;
        settings.business = "utrace";
        Logger logger = new Logger();
        logger.init(settings);
        return new Pair<>(logger, path);
    }
}

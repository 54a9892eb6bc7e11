/*
 * Static logging entry points that pass each message, with the calling thread's id, to one shared
 * LogCacheHelper, so they share its rate limit and queue.
 */
package com.oplus.sdp.logcache;

import android.os.Process;

import com.oplus.sdp.appstate.SdpApplication;

public final class LogFacade {
    public static LogCacheHelper cache;

    static {
        // Double-checked creation under the class lock, so concurrent first uses through this path
        // build one helper between them.
        if (LogCacheHelper.instance == null) {
            synchronized (LogCacheHelper.class) {
                if (LogCacheHelper.instance == null) {
                    LogCacheHelper.instance = new LogCacheHelper();
                }
            }
        }
        cache = LogCacheHelper.instance;
    }

    public static int debug(String tag, String message) {
        // Debug messages are dropped with -1 unless debugging is enabled; the other levels always
        // go to the cache.
        if (!SdpApplication.debugEnabled) {
            return -1;
        }
        return cache.cacheLog(Process.myTid(), 3, tag, message);
    }

    public static int error(String tag, String message) {
        return cache.cacheLog(Process.myTid(), 6, tag, message);
    }

    public static int info(String tag, String message) {
        return cache.cacheLog(Process.myTid(), 4, tag, message);
    }

    public static int warn(String tag, String message) {
        return cache.cacheLog(Process.myTid(), 5, tag, message);
    }
}

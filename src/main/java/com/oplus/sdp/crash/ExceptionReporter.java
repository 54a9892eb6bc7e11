package com.oplus.sdp.crash;

import com.oplus.sdp.exceptioncache.ExceptionEntry;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Reports the cached crash entries when the crash handler flushes its cache.
 */
public final class ExceptionReporter {
    public static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public final Tracker tracker = new Tracker();

    private ExceptionReporter() {
    }

    public static final class Tracker {
        /**
         * Records one cached crash: its module, version, trace hash, time and how often it occurred.
         */
        public void report(ExceptionEntry entry) {
            SceneUtils.updateMetisValue("ExceptionReporter", "exception module:" + entry.moduleId + " version:" + entry.moduleVersion
                    + " md5:" + entry.md5 + " time:" + entry.eventTime + " count:" + entry.count + " properties:" + entry.kvProperties
                    + "\n" + entry.exception);
        }
    }
}

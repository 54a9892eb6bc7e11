package com.oplus.sdp.profiling;

import android.os.Trace;

/**
 * Closes the systrace section of the current drawing step. Tracing is off unless traceEnabled is
 * set, so by default end() does nothing.
 */
public final class Profiler {
    public static volatile boolean traceEnabled = false;

    private Profiler() {
    }

    public static void end() {
        if (traceEnabled) {
            Trace.endSection();
        }
    }
}

package com.oplus.sdp.crashfilter;

import com.oplus.sdp.annotation.Marker;

/**
 * Per-module crash filter. filter receives the crashing thread and its throwable and returns true
 * to filter the crash.
 */
public interface CrashFilter {
    /**
     * Retrieves the KV properties for the crash filter.
     *
     * @return The KV properties of the crash filter.
     */
    Marker getKvProperties();

    /**
     * Filters the crash based on the given thread and throwable.
     *
     * @param thread The crash thread.
     * @param throwable The crash throwable.
     * @return True if the crash should be filtered, otherwise false.
     */
    boolean filter(Thread thread, Throwable throwable);

    /**
     * Retrieves the module version associated with the crash filter.
     *
     * @return The module version as a string.
     */
    String getModuleVersion();

}

package com.oplus.sdp.process;

import com.google.gson.Gson;

/**
 * What the process-level helpers share: one Gson instance.
 */
public final class ProcessUtils {
    public static final Gson gson = new Gson();

    private ProcessUtils() {
    }
}

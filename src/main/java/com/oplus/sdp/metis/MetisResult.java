package com.oplus.sdp.metis;

import com.oplus.sdp.fence.Result;

/**
 * The state a Metis event fence reports: how many events it has counted.
 */
public final class MetisResult implements Result {
    public int eventCount;

    @Override
    public final String toString() {
        return "MetisResult(eventCount=" + eventCount + ')';
    }
}

package com.oplus.sdp.result;

import com.oplus.sdp.fence.Result;

/**
 * The state of the user profile fence: the sleep range (sleep and wake time) and the travel mode;
 * any of them is null when the fence does not report it.
 */
public final class FenceResult implements Result {
    public String sleepTime;
    public String wakeTime;
    public Integer travelMode;

    @Override
    public final String toString() {
        return "FenceResult(sleepTime=" + sleepTime + ", wakeTime=" + wakeTime + ", travelMode=" + travelMode + ')';
    }
}

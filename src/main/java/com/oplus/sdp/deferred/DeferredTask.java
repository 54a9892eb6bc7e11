package com.oplus.sdp.deferred;

import com.oplus.sdp.collector3.HeadsetCollector;
import com.oplus.sdp.log2.SceneUtils;

/**
 * A task posted to run later; {@link #type} selects what it does with its target.
 * Type 10: after the UMS app's data was cleared and the stored headset status reset, the
 * HeadsetCollector sends the live wired state to UMS again (without the stored-status check).
 */
public final class DeferredTask implements Runnable {
    public final Object target;
    public final int type;

    public DeferredTask(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void run() {
        if (type == 10) {
            HeadsetCollector collector = (HeadsetCollector) target;
            collector.sendServiceMessage(collector.isWiredConnected() ? 1 : 0, true);
            return;
        }
        SceneUtils.queryMetisValue("DeferredTask", "no task for type " + type);
    }
}

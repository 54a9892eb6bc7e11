package com.oplus.sdp.fence;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;

/**
 * Fence bookkeeping: each fence started for a key remembers when it was made, the collector that
 * serves it and the parameters it was started with, so that stale fences can be stopped later.
 */
public abstract class AbsFence {

    /**
     * One started fence: createTime is the wall-clock time it was made; collectKey is passed back
     * to collector.stopCollect to stop it.
     */
    public static final class FenceEntry {
        public final long createTime;

        public final DataCollector collector;

        public final Bundle collectKey;

        public FenceEntry(DataCollector collector, Bundle collectKey) {
            this(System.currentTimeMillis(), collector, collectKey);
        }

        public FenceEntry(long createTime, DataCollector collector, Bundle collectKey) {
            this.createTime = createTime;
            this.collector = collector;
            this.collectKey = collectKey;
        }
    }
}

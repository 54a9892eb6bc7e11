/*
 * Watches cellular data state through a fence and switches focus mode on a lazily obtained
 * receiver. collect registers a fact request that pairs this collector's fence key with a cellular
 * fence config and an inner receiver; stopCollect resets the stream for the same key. Fence event
 * 1 turns focus mode on and event 2 turns it off. On event 1, a delayed scheduled task is also
 * posted while no registration time is stored.
 */
package com.oplus.sdp.collector3;

import android.os.Bundle;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.cellular.CellularFenceEvent;
import com.oplus.sdp.cellularfence.CellularFenceConfig;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.crypto.PreferenceUtils;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.schedule.ScheduledTask;
import kotlin.jvm.internal.Intrinsics;

public final class MobileDataCollector implements DataCollector {
    /**
     * Computed once in the constructor, so collect and stopCollect address the same fence.
     */
    public final String fenceKey;

    /**
     * Resolved on the first fence event that needs it, not at construction.
     */
    public final kotlin.Lazy focusModeReceiver;

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("MobileDataDataCollector", "startCollect.");
        CellularFenceConfig cellularFenceConfig = new CellularFenceConfig(3);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.fenceKey, cellularFenceConfig, new MobileDataReceiver());
        // A result code of 0 maps to 0, and any other code collapses to 1, so callers see only
        // success or failure.
        return builder.build().execute().getCode() == 0 ? 0 : 1;
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        AlgorithmNames.resetStream(new FactRequest.Builder(), this.fenceKey);
    }

    @Override
    public final void init() {
    }

    public MobileDataCollector() {
        this.fenceKey = ContextHolder.keyOf("MOBILE_DATA");
        this.focusModeReceiver = kotlin.LazyKt.lazy(MobileDataFactStoreProvider.instance);
    }

    public final class MobileDataReceiver implements EventReceiver {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            // Events of any other type are ignored, as are ids other than 1 and 2.
            CellularFenceEvent cellularFenceEvent = null;
            if (fenceEvent instanceof CellularFenceEvent) {
                cellularFenceEvent = (CellularFenceEvent) fenceEvent;
            }
            if (cellularFenceEvent != null) {
                MobileDataCollector mobileDataCollector = MobileDataCollector.this;
                int eventId = cellularFenceEvent.eventId;
                if (eventId == 1) {
                    ((FocusModeReceiver) mobileDataCollector.focusModeReceiver.getValue()).setFocusMode(true);
                    // A stored reg_time of 0, or none at all, posts the task 60000 ms (one minute)
                    // later; each event 1 that arrives while the value stays 0 posts another.
                    if (PreferenceUtils.getLong2(SdpApplication.instance, "reg_time", 0L) == 0L) {
                        EventHubBus.INSTANCE.postDelayed(new ScheduledTask(3), 60000L);
                    }
                } else if (eventId == 2) {
                    ((FocusModeReceiver) mobileDataCollector.focusModeReceiver.getValue()).setFocusMode(false);
                }
            }
        }

        public MobileDataReceiver() {
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static MobileDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The JVM's class-initialization lock makes this one-time construction thread-safe without
     * explicit synchronization.
     */
    private static final class InstanceHolder {
        static final MobileDataCollector INSTANCE = new MobileDataCollector();
    }
}

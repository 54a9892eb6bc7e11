/*
 * Keeps the sleep time range current by combining a one-off fetch with a subscription to
 * sleep-time fence events. collect launches LastSleepRecordFetchJob in the background and
 * registers SleepFenceListener under the resolved SLEEP_TIME key. Both paths feed the same lazily
 * created FocusModeReceiver through updateSleepRange and copy non-null times into the CloseUtils
 * last-known fields. stopCollect resets the fact stream for that key and unregisters the receiver.
 * A single instance is shared through getInstance.
 */
package com.oplus.sdp.collector;

import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.config.FenceConfig;
import com.oplus.sdp.crypto.CloseUtils;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.result.FenceResult;
import kotlin.jvm.internal.Intrinsics;

public final class SleepRecordDataCollector implements DataCollector {
    /**
     * Fact key resolved once at construction; collect registers under it and stopCollect resets
     * the same key.
     */
    public final String sleepTimeKey;
    /**
     * Receiver store created on the first getValue, which may come from the fetch job, the fence
     * listener or stopCollect.
     */
    public final kotlin.Lazy sleepRecordStore;

    public SleepRecordDataCollector() {
        String resolveKey;
        resolveKey = ContextHolder.resolveKey("SLEEP_TIME");
        this.sleepTimeKey = resolveKey;
        this.sleepRecordStore = kotlin.LazyKt.lazy(SleepFactStoreSupplier.INSTANCE);
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("SleepRecordDataCollector", "startCollect.");
        // The fetch runs on the IO dispatcher and is not awaited, so the fence registration below
        // and the return value do not depend on its outcome.
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LastSleepRecordFetchJob(this, null));
        FenceConfig fenceConfig = new FenceConfig(1);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.sleepTimeKey, fenceConfig, new SleepFenceListener());
        // Returns 0 when the fact request comes back with code 0, and 1 for any other code.
        return builder.build().execute().getCode() == 0 ? 0 : 1;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle params) {
        FactRequest.Builder builder;
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("SleepRecordDataCollector", "stopCollect.");
        builder = new FactRequest.Builder();
        // The stream reset uses a fresh builder. The unregister call that follows reads the lazy
        // store, so stopping without an earlier collect still creates the receiver first.
        AlgorithmNames.resetStream(builder, this.sleepTimeKey);
        ((FocusModeReceiver) this.sleepRecordStore.getValue()).unregister();
    }

    /**
     * Handles fence events for the sleep-time key by reading both times from the event result and
     * applying them the same way the fetch job does.
     */
    public final class SleepFenceListener implements EventReceiver {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
            FenceResult result;
            String sleepTime;
            String wakeTime = null;
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            // If the result is not a FenceResult, both times stay null, and they are still logged
            // and passed to updateSleepRange as nulls.
            Result result2 = eventContext.result;
            boolean isFenceResult = result2 instanceof FenceResult;
            if (isFenceResult) {
                result = (FenceResult) result2;
            } else {
                result = null;
            }
            if (result != null) {
                sleepTime = result.sleepTime;
            } else {
                sleepTime = null;
            }
            FenceResult fenceResult;
            if (isFenceResult) {
                fenceResult = (FenceResult) result2;
            } else {
                fenceResult = null;
            }
            if (fenceResult != null) {
                wakeTime = fenceResult.wakeTime;
            }
            SceneUtils.queryMetisValue("SleepRecordDataCollector", CryptoHelper.concatFour("sleepTime: ", sleepTime, ", wakeTime: ", wakeTime));
            ((FocusModeReceiver) SleepRecordDataCollector.this.sleepRecordStore.getValue()).updateSleepRange(sleepTime, wakeTime);

            // Remember the last known values for other components
            if (sleepTime != null) {
                CloseUtils.lastSleepTime = sleepTime;
            }
            if (wakeTime != null) {
                CloseUtils.lastWakeTime = wakeTime;
            }
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static SleepRecordDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final SleepRecordDataCollector INSTANCE = new SleepRecordDataCollector();
    }
}

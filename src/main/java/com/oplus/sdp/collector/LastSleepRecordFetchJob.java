/*
 * Coroutine body that fetches the latest sleep record once and passes it to the sleep-range store
 * and the shared last-known fields. SleepRecordDataCollector.collect launches it on the IO
 * dispatcher. invoke builds a fresh copy through create and runs invokeSuspend directly, and
 * invokeSuspend never suspends. It reads the collector's lazy sleepRecordStore, so if this job
 * runs first, it is the one that creates that store.
 */
package com.oplus.sdp.collector;

import com.oplus.metis.modules.datacollector.base.common.Response;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.crypto.CloseUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.oplus.sdp.profile.SleepTimeProfile;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.oplus.sdp.request.TimeRangeRequest;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.userprofile.SleepRecordDataCollector$getLastSleepRecord$1", f = "SleepRecordDataCollector.kt", l = {}, m = "invokeSuspend")
public final class LastSleepRecordFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Collector whose lazy store receives the fetched range; create passes it on to each new
    // instance.
    public final SleepRecordDataCollector collector;

    public LastSleepRecordFetchJob(final SleepRecordDataCollector sleepRecordDataCollector, final Continuation continuation) {
        super(2, continuation);
        this.collector = sleepRecordDataCollector;
    }

    @Override
    public final Object invoke(final Object object, final Object object1) {
        return ((LastSleepRecordFetchJob) create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, final Continuation continuation) {
        return new LastSleepRecordFetchJob(this.collector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspendaccountverification = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so no request is made in
        // that case.
        ResultKt.throwOnFailure(object);
        Response<SleepTimeProfile> response = new TimeRangeRequest().execute();
        // Only code 0 counts as success. Any other code, or a null body, leaves both the store and
        // the shared fields untouched.
        if (response.getCode() == 0) {
            SleepTimeProfile sleepTimeProfile = response.getBody();
            if (sleepTimeProfile != null) {
                SleepRecordDataCollector sleepCollector = this.collector;
                String sleepTime = sleepTimeProfile.sleepTime;
                String wakeTime = sleepTimeProfile.wakeTime;
                ((FocusModeReceiver) sleepCollector.sleepRecordStore.getValue()).updateSleepRange(sleepTime, wakeTime);
                // Null values still reach updateSleepRange above, but only non-null ones overwrite
                // the shared last-known fields, so a profile with only one time keeps the earlier
                // value of the other.
                if (sleepTime != null) {
                    CloseUtils.lastSleepTime = sleepTime;
                }
                if (wakeTime != null) {
                    CloseUtils.lastWakeTime = wakeTime;
                }
            }
        }
        return Unit.INSTANCE;
    }
}

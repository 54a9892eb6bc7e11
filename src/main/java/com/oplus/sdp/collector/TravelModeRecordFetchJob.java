/*
 * Coroutine body that requests the current travel mode once and stores it through the collector.
 * TravelModeDataCollector.collect launches it on the IO dispatcher right after writing mode 0.
 * invoke creates a fresh copy and runs invokeSuspend, which never suspends.
 */
package com.oplus.sdp.collector;

import com.oplus.metis.modules.datacollector.base.common.Response;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.oplus.sdp.profile.TravelModeProfile;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import com.oplus.sdp.request.TravelModeRequest;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.oplus.metis.v2.factstore.datacollect.userprofile.TravelModeDataCollector$getTravelModeRecord$1", f = "TravelModeDataCollector.kt", l = {}, m = "invokeSuspend")
public final class TravelModeRecordFetchJob extends SuspendLambda implements Function2<Object, Object, Object> {
    // Collector that receives the result; create passes it on to each new instance.
    public final TravelModeDataCollector collector;

    public TravelModeRecordFetchJob(final TravelModeDataCollector travelModeDataCollector, final Continuation continuation) {
        super(2, continuation);
        this.collector = travelModeDataCollector;
    }

    @Override
    public final Object invoke(final Object object, final Object object1) {
        return ((TravelModeRecordFetchJob) create((CoroutineScope) object, (Continuation) object1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object object, final Continuation continuation) {
        return new TravelModeRecordFetchJob(this.collector, continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        Object suspendaccountverification = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so no request is made in
        // that case.
        ResultKt.throwOnFailure(object);
        Response<TravelModeProfile> response = new TravelModeRequest().execute();
        // Only a code 0 response with a non-null body is stored. Otherwise the fact keeps its
        // current mode, such as the 0 written by collect.
        if (response.getCode() == 0) {
            TravelModeProfile travelModeProfile = response.getBody();
            if (travelModeProfile != null) {
                this.collector.storeTravelMode(travelModeProfile.travelMode);
            }
        }
        return Unit.INSTANCE;
    }
}

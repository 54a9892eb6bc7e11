/*
 * Keeps the trip preference fact in step with the user's travel mode. collect first writes mode 0,
 * then launches TravelModeRecordFetchJob to fetch the current mode in the background, and
 * registers TravelModeFenceListener for later changes. All three paths go through storeTravelMode,
 * which updates the trip preference individual and fires the DAO. stopCollect only resets the fact
 * stream for the key. A single instance is shared through getInstance.
 */
package com.oplus.sdp.collector;

import android.os.Bundle;

import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.config.FenceConfig;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.dao2.TripPreferenceDao;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.factrequest.FactRequest;
import com.oplus.sdp.fence.BaseFenceEvent;
import com.oplus.sdp.fence.EventContext;
import com.oplus.sdp.fence.EventReceiver;
import com.oplus.sdp.fence.Result;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.model.TripPreference;
import com.oplus.sdp.result.FenceResult;
import kotlin.jvm.internal.Intrinsics;

public final class TravelModeDataCollector implements DataCollector {
    /**
     * Fact key resolved once at construction; collect and stopCollect both use it.
     */
    public final String tripPreferenceKey;
    public final kotlin.Lazy mainFactClientLazy;

    public TravelModeDataCollector() {
        String str;
        str = ContextHolder.resolveKey("TRIP_PREFERENCETravelModeDataCollector");
        this.tripPreferenceKey = str;
        this.mainFactClientLazy = kotlin.LazyKt.lazy(TravelModeFactClientSupplier.INSTANCE);
    }

    /**
     * Overwrites the preference with the given mode and fires the DAO on every call, even when the
     * mode is unchanged. The fact client is fetched lazily on the first call.
     */
    public final void storeTravelMode(int travelMode) {
        SceneUtils.queryMetisValue("TravelModeDataCollector", FormatUtils.formatInt("storeDataToRdf: ", travelMode));
        TripPreferenceDao tripPreferenceDao = ((MainFactClient) this.mainFactClientLazy.getValue()).getTripPreferenceDao();
        final TripPreference tripPreference = new TripPreference();
        tripPreference.tripMode = travelMode;
        tripPreferenceDao.updateFact(tripPreferenceDao.getTripPreferenceIndividual(), tripPreference);
        tripPreferenceDao.fire();
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TravelModeDataCollector", "startCollect.");
        // Writes 0 before the fetch starts, so the fact holds mode 0 until the fetch or a fence
        // event stores another value. The fetch job and fence events write independently, so the
        // order of their writes is not fixed.
        this.storeTravelMode(0);
        kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new TravelModeRecordFetchJob(this, null));
        FenceConfig fenceConfig = new FenceConfig(8);
        FactRequest.Builder builder = new FactRequest.Builder();
        builder.addFact(this.tripPreferenceKey, fenceConfig, new TravelModeFenceListener());
        // Returns 0 when the registration comes back with code 0 and 1 otherwise; the initial
        // write and the fetch do not affect this value.
        return builder.build().execute().getCode() == 0 ? 0 : 1;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle params) {
        FactRequest.Builder builder;
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("TravelModeDataCollector", "stopCollect.");
        builder = new FactRequest.Builder();
        // Nothing else is released here, so the last stored mode stays in the fact.
        AlgorithmNames.resetStream(builder, this.tripPreferenceKey);
    }

    /**
     * Stores the travel mode carried by a FenceResult; any other result type, or a null mode, is
     * only logged.
     */
    public final class TravelModeFenceListener implements EventReceiver {
        @Override
        public final void onReceive(String fenceKey, BaseFenceEvent fenceEvent, EventContext eventContext) {
            FenceResult result;
            Integer fenceResult = null;
            Intrinsics.checkNotNullParameter(fenceKey, "fenceKey");
            Intrinsics.checkNotNullParameter(fenceEvent, "fenceEvent");
            Result result2 = eventContext.result;
            if (result2 instanceof FenceResult) {
                result = (FenceResult) result2;
            } else {
                result = null;
            }
            if (result != null) {
                fenceResult = result.travelMode;
            }
            SceneUtils.queryMetisValue("TravelModeDataCollector", "travelMode: " + fenceResult);
            if (fenceResult != null) {
                TravelModeDataCollector.this.storeTravelMode(fenceResult);
            }
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static TravelModeDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final TravelModeDataCollector INSTANCE = new TravelModeDataCollector();
    }
}

package com.oplus.metis.v2.factstore;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.sdp.appinstall.FenceEventTask;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.fence.ModelAccess;
import com.oplus.sdp.log2.SceneUtils;

import java.util.UUID;

/**
 * Collector of HOSPITAL: registers one near-field enter fence and one exit fence, as the store
 * collector does, and hands each hospital enter or exit they report to FenceEventTask, which
 * writes it to the user's facts.
 */
public final class HospitalDataCollector implements DataCollector {
    private static final String TAG = "HospitalDataCollector";

    public final AwarenessFenceCallBack enterFenceCallBack = new AwarenessFenceCallBack(0) {
        @Override
        public void onFenceStateChanged(AwarenessFenceState state) {
            handleFenceState(state, true);
        }
    };
    public final AwarenessFenceCallBack exitFenceCallBack = new AwarenessFenceCallBack(0) {
        @Override
        public void onFenceStateChanged(AwarenessFenceState state) {
            handleFenceState(state, false);
        }
    };
    public final AwarenessFence enterFence = nearFieldFence(1);
    public final AwarenessFence exitFence = nearFieldFence(2);

    public static HospitalDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final HospitalDataCollector INSTANCE = new HospitalDataCollector();
    }

    /** A near-field fence (type 9) under its own key; state 1 is enter, 2 exit. */
    private static AwarenessFence nearFieldFence(int state) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 9);
        bundle.putInt("state", state);
        return new AwarenessFence("near_field_fence_" + UUID.randomUUID(), "near_field_fence", 0L, bundle, 1);
    }

    private static ModelAccess.FenceManager fenceManager() {
        UserProfileLabelHolder holder = UserProfileLabelHolder.Companion.getInstance();
        Context context = holder.getContext();
        return ModelAccess.getFenceManager(context, holder.fenceService);
    }

    @Override
    public void init() {
    }

    @Override
    public int collect(Bundle params) {
        SceneUtils.queryMetisValue(TAG, "register enterFenceResult: " + fenceManager().addFence(enterFence, enterFenceCallBack));
        SceneUtils.queryMetisValue(TAG, "register exitFenceResult: " + fenceManager().addFence(exitFence, exitFenceCallBack));
        return 0;
    }

    @Override
    public void stopCollect(Bundle params) {
        fenceManager().removeFence(enterFenceCallBack);
        fenceManager().removeFence(exitFenceCallBack);
    }

    /** Only state code 0 with a near-field event in its extras is a hospital enter or exit. */
    public static void handleFenceState(AwarenessFenceState state, boolean isEnter) {
        Bundle extras = state.getCode() == 0 ? state.getExtras() : null;
        NearFieldEvent event = extras != null ? extras.getParcelable("near_field_event", NearFieldEvent.class) : null;
        SceneUtils.queryMetisValue(TAG, "onFenceStateChanged isEnter: " + isEnter + ", event: " + event);
        if (event != null) {
            EventHubBus.INSTANCE.post(new FenceEventTask(event, new LocationFact(), isEnter));
        }
    }
}

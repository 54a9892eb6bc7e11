/*
 * Registers enter and exit near-field fences for types 12 and 2 through one shared callback, and
 * turns their state changes into dispatcher events plus fence reports. Type 12 events become
 * LocationEventData. Type 2 events become HumanEventData, whose builder also writes the human
 * DAO's shopping mall flag and flushes the manual rule engine. collect and onStartup both run
 * registerAllFences, and stopCollect removes everything registered with the callback. Every entry
 * point wraps its work in a Kotlin Result-style catch of any Throwable, which is logged and never
 * rethrown.
 */
package com.oplus.metis.v2.factstore.datacollect.sceneawareness;

import android.content.Context;
import android.os.Bundle;

import com.oplus.deepthinker.sdk.app.awareness.capability.impl.NearFieldEvent;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFence;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceCallBack;
import com.oplus.deepthinker.sdk.app.awareness.fence.AwarenessFenceState;
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.fence.UserProfileLabelHolder;
import com.oplus.metis.v2.fact.FactManager;
import com.oplus.metis.v2.fact.MainFactClient;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.fence4.StartupAwareComponent;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.dao2.HumanDao;
import com.oplus.sdp.event.EventDispatcher;
import com.oplus.sdp.eventdata.HumanEventData;
import com.oplus.sdp.eventdata.LocationEventData;
import com.oplus.sdp.fence.ModelAccess;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.manualpolicy.ManualRuleEngine;
import kotlin.text.StringsKt;
import com.oplus.sdp.persistence.ContextAwarePersistent;
import com.oplus.sdp.text.ThrowableText;
import com.oplus.sdp.dispatch.ValueUtils;

public final class ShoppingMallFenceCollector extends StartupAwareComponent implements DataCollector {
    public Context context = UserProfileLabelHolder.Companion.getInstance().getContext();
    /**
     * All four fences share this callback, so the branch is chosen only from the event's type and
     * state.
     */
    public final AwarenessFenceCallBack fenceCallBack = new AwarenessFenceCallBack(0) {
        @Override
        public final void onFenceStateChanged(AwarenessFenceState awarenessFenceState) {
            ShoppingMallFenceCollector collector = ShoppingMallFenceCollector.this;
            Object result;
            try {
                if (awarenessFenceState.getCode() == 0) {
                    Bundle extras = awarenessFenceState.getExtras();
                    NearFieldEvent nearFieldEvent = extras != null ? extras.getParcelable("near_field_event", NearFieldEvent.class) : null;
                    SceneUtils.queryMetisValue("ShoppingMallFenceCollector", "onFenceStateChanged type = "
                            + (nearFieldEvent != null ? Integer.valueOf(nearFieldEvent.getType()) : null)
                            + ",name = " + (nearFieldEvent != null ? nearFieldEvent.getName() : null)
                            + " ,state = " + (nearFieldEvent != null ? Integer.valueOf(nearFieldEvent.getState()) : null));
                    // The state is matched against ValueUtils.toZeroBased(2) for adding and
                    // toZeroBased(3) for removing. Any other type or state combination produces
                    // only the log line above.
                    if (nearFieldEvent != null && nearFieldEvent.getType() == 12 && nearFieldEvent.getState() == ValueUtils.toZeroBased(2)) {
                        EventDispatcher.addEvent(ShoppingMallFenceCollector.buildLocationEvent(collector, nearFieldEvent));
                        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
                        String name = nearFieldEvent.getName();
                        persistent.reportFenceEventDefault(0, 12, name != null ? name : "");
                    } else if (nearFieldEvent != null && nearFieldEvent.getType() == 12 && nearFieldEvent.getState() == ValueUtils.toZeroBased(3)) {
                        // The removal path also calls buildLocationEvent, passing a freshly built
                        // object to removeEvent.
                        EventDispatcher.removeEvent(ShoppingMallFenceCollector.buildLocationEvent(collector, nearFieldEvent));
                        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
                        String name = nearFieldEvent.getName();
                        persistent.reportFenceEventDefault(1, 12, name != null ? name : "");
                    } else if (nearFieldEvent != null && nearFieldEvent.getType() == 2 && nearFieldEvent.getState() == ValueUtils.toZeroBased(2)) {
                        EventDispatcher.addEvent(ShoppingMallFenceCollector.buildHumanEvent(collector, nearFieldEvent));
                        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
                        String name = nearFieldEvent.getName();
                        persistent.reportFenceEventDefault(0, 2, name != null ? name : "");
                    } else if (nearFieldEvent != null && nearFieldEvent.getType() == 2 && nearFieldEvent.getState() == ValueUtils.toZeroBased(3)) {
                        // buildHumanEvent runs here too, so leaving also writes the DAO and
                        // flushes the rule engine.
                        EventDispatcher.removeEvent(ShoppingMallFenceCollector.buildHumanEvent(collector, nearFieldEvent));
                        ContextAwarePersistent persistent = ContextAwarePersistent.getInstance();
                        String name = nearFieldEvent.getName();
                        // A type 2 exit is reported with 105 rather than the type itself, unlike
                        // the other three branches.
                        persistent.reportFenceEventDefault(1, 105, name != null ? name : "");
                    }
                }
                result = Unit.INSTANCE;
            } catch (Throwable th) {
                result = ResultKt.createFailure(th);
            }
            // result is Unit on success or a Result.Failure after a throw. Only a failure is
            // logged, via updateMetisValue.
            Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
            if (failure != null) {
                SceneUtils.updateMetisValue("ShoppingMallFenceCollector", ThrowableText.appendTo(failure, new StringBuilder("onFenceStateChanged failed: ")));
            }
        }
    };

    public static final HumanEventData buildHumanEvent(ShoppingMallFenceCollector collector, NearFieldEvent event) {
        HumanEventData data = new HumanEventData();
        Boolean active = data.active = Boolean.TRUE;
        data.source = 2;
        String latitude = event.latitude;
        HumanDao humanDao = null;
        data.latitude = latitude != null ? StringsKt.toDoubleOrNull(latitude) : null;
        String longitude = event.longitude;
        data.longitude = longitude != null ? StringsKt.toDoubleOrNull(longitude) : null;
        data.poiName = event.poiName;
        // A missing main client leaves humanDao null, and then no DAO write happens. Status 1
        // stores TRUE with the poi name, status 2 stores FALSE, and any other status leaves the
        // DAO alone. The flush runs in every case.
        MainFactClient mainFactClient = FactManager.getInstance().getMainFactClient();
        if (mainFactClient != null) {
            humanDao = mainFactClient.getHumanDao();
        }
        int status = event.status;
        if (status == 1) {
            if (humanDao != null) {
                humanDao.setShoppingMallFence(active, event.poiName);
            }
        } else if (status == 2 && humanDao != null) {
            humanDao.setShoppingMallFence(Boolean.FALSE, event.poiName);
        }
        ManualRuleEngine.Holder.INSTANCE.flush();
        return data;
    }

    /**
     * Parses coordinates the same way as buildHumanEvent, but touches no DAO and triggers no
     * flush.
     */
    public static final LocationEventData buildLocationEvent(ShoppingMallFenceCollector collector, NearFieldEvent event) {
        LocationEventData data = new LocationEventData(1);
        String latitude = event.latitude;
        data.latitude = latitude != null ? StringsKt.toDoubleOrNull(latitude) : null;
        String longitude = event.longitude;
        data.longitude = longitude != null ? StringsKt.toDoubleOrNull(longitude) : null;
        data.poiName = event.poiName;
        return data;
    }

    /**
     * Returns 0 even when registration threw; the failure is only logged.
     */
    @Override
    public final int collect(Bundle bundle) {
        Object result;
        try {
            registerAllFences();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure == null) {
            return 0;
        }
        SceneUtils.updateMetisValue("ShoppingMallFenceCollector", ThrowableText.appendTo(failure, new StringBuilder("registerShoppingMallFence failed: ")));
        return 0;
    }

    @Override
    public final void init() {
    }

    /**
     * Repeats the same registration as collect, logging any failure under its own message.
     */
    @Override
    public final void onStartup() {
        Object result;
        try {
            registerAllFences();
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.updateMetisValue("ShoppingMallFenceCollector", ThrowableText.appendTo(failure, new StringBuilder("registerFenceWhenDeepthinkerStartUp failed:")));
        }
    }

    /**
     * registerType appears only in the log line. The addFence result is logged, not checked.
     */
    public final void registerFence(int registerType, AwarenessFence awarenessFence) {
        SceneUtils.queryMetisValue("ShoppingMallFenceCollector", "register registerType :" + registerType + "  awarenessFence: "
                + ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).addFence(awarenessFence, this.fenceCallBack));
    }

    /**
     * A throw from any step propagates to the caller's catch, so the fences after it in this
     * sequence are not registered.
     */
    public final void registerAllFences() {
        AwarenessFence mallEnterFence = ModelAccess.createEnterFence(12);
        AwarenessFence mallExitFence = ModelAccess.createExitFence(12);
        registerFence(12, mallEnterFence);
        registerFence(12, mallExitFence);
        AwarenessFence humanEnterFence = ModelAccess.createEnterFence(2);
        AwarenessFence humanExitFence = ModelAccess.createExitFence(2);
        registerFence(2, humanEnterFence);
        registerFence(2, humanExitFence);
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Object result;
        try {
            // removeFence's return value goes into result, so it is logged only if it is itself a
            // Result.Failure. A throw is caught and logged the same way.
            result = ModelAccess.getFenceManager(this.context, UserProfileLabelHolder.Companion.getInstance().fenceService).removeFence(this.fenceCallBack);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable failure = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (failure != null) {
            SceneUtils.updateMetisValue("ShoppingMallFenceCollector", ThrowableText.appendTo(failure, new StringBuilder("stopCollect failed:")));
        }
    }
}

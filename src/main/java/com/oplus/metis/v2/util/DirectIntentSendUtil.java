/*
 * Routes a built intent to one of several dispatch paths. sendDirectIntent turns the builder's
 * IntentDataDTO into scene IntentData and a PantanalIntent. Intents on the configured fluid list
 * go to the sort manager's handler. Real, non-exited intents that the collector refuses are
 * dropped. Everything else is either dispatched through the lazily resolved DispatchComponent or
 * handed to IntentDataCollector. sendSceneSimulatedIntentEvent queues a raw event string for the
 * same dispatch manager on the task executor.
 */
package com.oplus.metis.v2.util;

import android.os.Handler;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatcher.DispatchComponent;
import com.oplus.sdp.crypto2.IntentMessageTask;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.intent.IntentStatistics;
import com.oplus.sdp.intent5.ContextAwareIntent;
import com.oplus.sdp.intent5.IntentData;
import com.oplus.sdp.intent7.IntentIds;
import com.oplus.sdp.intent.IntentDispatchManager;
import kotlin.Lazy;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public final class DirectIntentSendUtil {
    /**
     * Resolved on the first getValue call, made either by sendDirectIntent's default route or by
     * sendSceneSimulatedIntentEvent.
     */
    public static final Lazy intentDispatcher = ListFactory.lazyInstance(DispatchComponent.class);

    public static final void sendDirectIntent(IntentDataBuilder directIntent, UTraceContext uTraceContext) {
        SceneUtils.queryMetisValue("DirectIntentSendUtil", "sendDirectIntent: begin");
        IntentData intentToContextDTO = SceneUtils.toSceneIntentData(directIntent.toIntentData());
        ContextAwareIntent contextAwareIntent = intentToContextDTO.contextAwareIntent;
        // An exited intent gets zero life duration before the PantanalIntent is derived from the
        // same data.
        if (contextAwareIntent.isExited && contextAwareIntent.lifePolicyDuration != 0) {
            contextAwareIntent.lifePolicyDuration = 0L;
        }
        PantanalIntent pantanalIntent = intentToContextDTO.toPantanalIntent();
        // Operation is 1 for an exited intent and 0 otherwise; the dispatch permission check below
        // looks only at operation 0.
        if (directIntent.toIntentData().getIntent().isExited()) {
            pantanalIntent.setOperation(1);
        } else {
            pantanalIntent.setOperation(0);
        }
        long intentId = directIntent.toIntentData().getIntent().getIntentId();
        List<Long> fluidIntentList = AppConfigUtil.loadApplicationConfiguration().getFluidIntentList();
        boolean isNullOrEmptyFluidIntentList;
        // A null or empty fluid list means no intent takes the fluid path.
        if (fluidIntentList == null || fluidIntentList.isEmpty()) {
            isNullOrEmptyFluidIntentList = true;
        } else {
            isNullOrEmptyFluidIntentList = false;
        }
        // Fluid intents stop here and never reach the permission check or the dispatch routes
        // below.
        if (!isNullOrEmptyFluidIntentList && fluidIntentList.contains(intentId)) {
            SortAlgorithmManager instance = SortAlgorithmManager.getInstance(SdpApplication.appContext);
            boolean exited = directIntent.toIntentData().getIntent().isExited();
            Handler handler = instance.messageHandler;
            if (handler != null) {
                handler.removeMessages(18);
            }
            if (pantanalIntent.getServiceId() != null && !pantanalIntent.getServiceId().isEmpty()) {
                pantanalIntent.setContainServiceId(true);
            }
            String what;
            if (exited) {
                what = "msg_data_fluid_intent_remove";
            } else {
                // Only added intents sync their instance id; removals are sent as they are.
                pantanalIntent.syncIntentInstanceId();
                what = "msg_data_fluid_intent_add";
            }
            // The intent is parked in SortCommonUtil.intentCache under a nanoTime key, and only
            // that key travels in message 18, so the receiver has to look the intent up there.
            String nanoTime = String.valueOf(System.nanoTime());
            SortCommonUtil.intentCache.put(nanoTime, pantanalIntent);
            instance.sendMessage(18, what, nanoTime, uTraceContext);
            return;
        }
        if (pantanalIntent.isRealPantanalIntent() && pantanalIntent.getOperation() == 0) {
            final IntentDataCollector intentDataCollector = IntentDataCollector.INSTANCE;
            final long pantanalIntentId = pantanalIntent.getIntentId();
            final String policyName = pantanalIntent.getPolicyName();
            final boolean dispatchAllow = intentDataCollector.allowDispatch(pantanalIntentId, policyName, null);
            if (!dispatchAllow) {
                String errorMessage = "do not allow dispatch intentId: " + pantanalIntentId + " policyName:" + policyName;
                SceneUtils.queryMetisValue("DirectIntentSendUtil", errorMessage);
                // Without a trace context the refusal is only logged, not reported.
                if (uTraceContext != null) {
                    TrackUtils.reportError("do not allow dispatch intentId", ErrorCodes.ERROR_960004005, uTraceContext, Boolean.TRUE);
                }
                return;
            }
        }
        // Group-card handling applies only to real Pantanal intents. Otherwise the intent is
        // recorded, dispatched through the DispatchComponent and counted in statistics. In
        // group-card mode, ids listed in IntentIds.ids go to dispatchExit and all others go to
        // dispatchIntent with the trace context.
        if (!SortCommonUtil.isSupportGroupCardScene() || !pantanalIntent.isRealPantanalIntent()) {
            IntentDataCollector intentDataCollector = IntentDataCollector.INSTANCE;
            intentDataCollector.recordIntent(contextAwareIntent.intentId, contextAwareIntent.policyName, null, directIntent.toIntentData().getIntent().isExited());
            DispatchComponent dispatchComponent = (DispatchComponent) intentDispatcher.getValue();
            IntentDispatchManager intentDispatchManager = dispatchComponent.intentDispatchManager;
            intentDispatchManager.dispatch(ListFactory.toDispatchData(intentToContextDTO), uTraceContext);
            IntentStatistics.reportIntent(intentToContextDTO.contextAwareIntent, directIntent.toIntentData().getIntent().isExited(), pantanalIntent.getSortable());
        } else if (IntentIds.ids.contains(pantanalIntent.getIntentId())) {
            IntentDataCollector.INSTANCE.dispatchExit(ListFactory.toDispatchData(pantanalIntent));
        } else {
            IntentDataCollector.INSTANCE.dispatchIntent(ListFactory.toDispatchData(pantanalIntent), uTraceContext);
        }
        SceneUtils.queryMetisValue("DirectIntentSendUtil", "sendDirectIntent: end");
    }

    public static final void sendSceneSimulatedIntentEvent(String intentEvent) {
        SceneUtils.queryMetisValue("DirectIntentSendUtil", "sendSceneSimulatedIntentEvent: begin");
        IntentDispatchManager intentDispatchManager = ((DispatchComponent) intentDispatcher.getValue()).intentDispatchManager;
        SceneUtils.logMethod("dispatchSendSceneSimulated", "IntentDispatchManager");
        // The event runs later on TaskExecutor, so this method returns before dispatch happens and
        // logs no end marker.
        TaskExecutor.execute(new IntentMessageTask(intentDispatchManager, intentEvent, 105, 1));
    }
}

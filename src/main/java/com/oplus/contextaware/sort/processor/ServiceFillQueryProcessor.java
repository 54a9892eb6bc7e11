/*
 * Takes one bundle, optionally adds a newly arrived intent to the shared intent list, then asks
 * UMS for service IDs and fills them into the listed intents. When a trace context is present, a
 * child trace span is started and stored back in the bundle; it ends with GOAHEAD on success and
 * COMPLETE on most failure paths. The intent is parsed from JSON, checked for a known action and
 * domain, appended to dataModel.intentList and reported to DataCollector. A doze-recovery flag
 * skips that step and rebuilds the query from the intents already held. Only a successful query
 * with non-empty service data returns true.
 */
package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.ums.UMSServiceIdQuerier;
import com.oplus.sdp.ums.UMSQueryReq;
import com.oplus.sdp.ums.UMSQueryResp;
import com.oplus.contextaware.datacollector.CollectorEvent;
import com.oplus.contextaware.datacollector.DataCollector;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;

import com.oplus.sdp.crypto.Logger2;

public final class ServiceFillQueryProcessor extends BaseProcessor {
    private static final String TAG = "SortAlgorithmManager.ServiceFillQueryProcessor";

    /**
     * Registers with the base class under the name "PROCESSOR_FILL_QUERY" and shares the dataModel
     * whose intentList is appended to and filled here.
     */
    public ServiceFillQueryProcessor(Context context, DataModel dataModel, SortAlgorithmManager listenerHostListener) {
        super("PROCESSOR_FILL_QUERY", context, dataModel, listenerHostListener);
    }

    @Override
    public final boolean process(Bundle bundle) {
        // The started span replaces the original context in the bundle, so later readers of
        // "utracecontext" get the child. When no context was passed, startUTraceContext stays null
        // and every UTrace call below is skipped.
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        UTraceContext startUTraceContext = null;

        if (uTraceContext != null) {
            startUTraceContext = UTrace.start(uTraceContext);
            Logger2.d(TAG, "decisionUTraceContext = " + startUTraceContext);
            bundle.putParcelable("utracecontext", startUTraceContext);
        }

        String action;
        String subDomain;
        // The flag defaults to false. When it is true, no intent is parsed, and action and
        // subDomain stay null for the query builder.
        if (!bundle.getBoolean("updateIntentRecoveryFromDoze", false)) {
            // Gson returns null for a null or empty string, and that case falls into the null
            // check below.
            PantanalIntent intent = (PantanalIntent) new Gson().fromJson(bundle.getString("msg_data_intent"), new PantanalIntentType().getType());
            if (intent == null) {
                Logger2.w(TAG, "addIntent intent is null.");
                if (startUTraceContext != null) {
                    UTrace.error(startUTraceContext, "addIntent intent is null.");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            }
            action = intent.getAction();
            subDomain = intent.getSubDomain();
            if (SortCommonUtil.isUnknownActionOrDomain(action, subDomain)) {
                Logger2.w(TAG, "queryAndFill add invalid intent = " + intent);
                if (startUTraceContext != null) {
                    UTrace.error(startUTraceContext, "queryAndFill add invalid intent");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            }
            // An intent that arrives with a service ID is marked with origin 0 before it is
            // stored.
            if (!TextUtils.isEmpty(intent.getServiceId())) {
                intent.setServiceIdFrom(0);
            }
            // The intent is stored before the query runs, so it stays in the list even if the
            // query below fails.
            dataModel.intentList.add(intent);
            Logger2.d(TAG, "queryAndFill add intent:" + intent);
            String data = null;
            // A serialization failure is only logged; the intent is kept and just the collector
            // report is skipped.
            try {
                data = new Gson().toJson(intent);
            } catch (JsonIOException e) {
                Logger2.w(TAG, "sendIntentInfoToDeepThinker: JsonIOException: " + e.getMessage());
            }
            if (data != null) {
                CollectorEvent event = new CollectorEvent(data);
                event.intentId = intent.getIntentId();
                event.policyName = intent.getPolicyName();
                event.createTime = intent.getCreateTime();
                DataCollector.report(context, event);
            }
        } else {
            Logger2.i(TAG, "update Intent Recovery From Doze");
            action = null;
            subDomain = null;
        }

        // These three lists are outputs that fillQueryWhenAddingIntent fills from the new action
        // and domain and from the current intent list.
        ArrayList<String> mPublishers = new ArrayList<>();
        ArrayList<String> actions = new ArrayList<>();
        ArrayList subDomains = new ArrayList();
        SortCommonUtil.fillQueryWhenAddingIntent(action, subDomain, dataModel.intentList, subDomains, mPublishers, actions);
        // The query needs both publishers and actions; if either is empty, the request is
        // abandoned.
        if (!mPublishers.isEmpty() && !actions.isEmpty()) {
            Logger2.d(TAG, "queryAndFill query");
            UMSQueryResp mapData = new UMSServiceIdQuerier(context).queryInner(new UMSQueryReq(mPublishers, actions), startUTraceContext, subDomains);
            if (!mapData.isSuccess) {
                // The trace span is ended here only when failedReason is 0; for any other reason
                // the method still returns false.
                if (mapData.failedReason == 0) {
                    Logger2.w(TAG, "queryAndFill error, ums query fail");
                    if (startUTraceContext != null) {
                        UTrace.error(startUTraceContext, "queryAndFill error, ums query fail.");
                        UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                    }
                }
                return false;
            } else if (mapData.isSuccess && TextUtils.isEmpty(mapData.serviceData)) {
                Logger2.w(TAG, "queryAndFill success, but ums data is empty");
                if (startUTraceContext != null) {
                    UTrace.error(startUTraceContext, "queryAndFill success, but ums data is empty.");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            } else {
                // All intents in the list are filled from the returned map before the same
                // response is passed to the ServiceIdConfigManager singleton.
                IntentFillUtil.updateIntentsWithServiceMap(mapData, dataModel.intentList, startUTraceContext);
                ServiceIdConfigManager.getInstance().update(mapData);
                if (startUTraceContext != null) {
                    // GOAHEAD, unlike COMPLETE on the failure paths, ends the span so that
                    // processing can continue.
                    UTrace.end(startUTraceContext, CompletionType.GOAHEAD);
                }
                return true;
            }
        } else {
            // This path is reached when the query builder produced no publishers or no actions,
            // for example during doze recovery with nothing to fill.
            Logger2.w(TAG, "queryAndFill error params empty");
            if (startUTraceContext != null) {
                UTrace.error(startUTraceContext, "queryAndFill error params empty");
                UTrace.end(startUTraceContext, CompletionType.COMPLETE);
            }
            return false;
        }
    }
}

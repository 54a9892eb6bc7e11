package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import b7.i_2;
import b7.o_2;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.base.ums.IntentQuery;
import com.oplus.contextaware.base.ums.ServiceMapData;
import com.oplus.contextaware.base.ums.UmsQueryBuilder;
import com.oplus.contextaware.datacollector.CollectorEvent;
import com.oplus.contextaware.datacollector.DataCollector;
import com.oplus.contextaware.sort.ServiceIdConfigManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.contextaware.sort.util.IntentFillUtil;
import com.oplus.contextaware.sort.util.SortConfigUtil;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;

import listener.ProcessorListener;
import log.LogUtil;
import log.TraceUtil;

/**
 * Adds the intent from the bundle to the model, then queries UMS and fills services into the whole
 * intent list.
 */
public final class ServiceFillQueryProcessor extends SortProcessor {
    private static final String TAG = "SortAlgorithmManager.ServiceFillQueryProcessor";

    public ServiceFillQueryProcessor(Context context, DataModel dataModel, ProcessorListener listenerHostListener) {
        super("PROCESSOR_FILL_QUERY", context, dataModel, listenerHostListener);
    }

    @Override
    public final boolean handleBundle(Bundle bundle) {
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        UTraceContext startUTraceContext = null;

        if (uTraceContext != null) {
            startUTraceContext = UTrace.start(uTraceContext);
            LogUtil.d(TAG, "decisionUTraceContext = " + startUTraceContext);
            bundle.putParcelable("utracecontext", startUTraceContext);
        }

        String action;
        String subDomain;
        // Doze recovery adds no intent. Action and subDomain stay null, so only the current list
        // feeds collectQueryParams.
        if (!bundle.getBoolean("updateIntentRecoveryFromDoze", false)) {
            PantanalIntent intent = (PantanalIntent) new i_2().e(bundle.getString("msg_data_intent"), new PantanalIntentType().getType());
            // Nothing is added and no query runs.
            if (intent == null) {
                LogUtil.w(TAG, "addIntent intent is null.");
                if (startUTraceContext != null) {
                    TraceUtil.addEvent(startUTraceContext, "addIntent intent is null.");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            }
            action = intent.getAction();
            subDomain = intent.getSubDomain();
            if (SortConfigUtil.isInvalidIntent(action, subDomain)) {
                LogUtil.w(TAG, "queryAndFill add invalid intent = " + intent);
                if (startUTraceContext != null) {
                    TraceUtil.addEvent(startUTraceContext, "queryAndFill add invalid intent");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            }
            // A service id already present marks its source as 0. Intents without one are left to
            // the fill step.
            if (!TextUtils.isEmpty(intent.getServiceId())) {
                intent.setServiceIdFrom(0);
            }
            // Added before the query, so it stays in the list even if the query fails or returns
            // no data.
            dataModel.intentList.add(intent);
            LogUtil.d(TAG, "queryAndFill add intent:" + intent);
            String data = null;
            try {
                data = new i_2().i(intent);
            } catch (o_2 e) {
                LogUtil.w(TAG, "sendIntentInfoToDeepThinker: JsonIOException: " + e.getMessage());
            }
            // If serialization threw, no event is reported but the intent is kept.
            if (data != null) {
                CollectorEvent event = new CollectorEvent(data);
                event.intentId = intent.getIntentId();
                event.policyName = intent.getPolicyName();
                event.createTime = intent.getCreateTime();
                DataCollector.report(context, event);
            }
        } else {
            LogUtil.i(TAG, "update Intent Recovery From Doze");
            action = null;
            subDomain = null;
        }

        ArrayList<String> mPublishers = new ArrayList<>();
        ArrayList<String> actions = new ArrayList<>();
        ArrayList subDomains = new ArrayList();
        SortConfigUtil.collectQueryParams(action, subDomain, dataModel.intentList, subDomains, mPublishers, actions);
        // Both publishers and actions are required, while subDomains may be empty.
        if (!mPublishers.isEmpty() && !actions.isEmpty()) {
            LogUtil.d(TAG, "queryAndFill query");
            ServiceMapData mapData = new UmsQueryBuilder(context).query(subDomains, new IntentQuery(mPublishers, actions), startUTraceContext);
            if (!mapData.success) {
                if (mapData.errorCode == 0) {
                    LogUtil.w(TAG, "queryAndFill error, ums query fail");
                    if (startUTraceContext != null) {
                        TraceUtil.addEvent(startUTraceContext, "queryAndFill error, ums query fail.");
                        UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                    }
                }
                return false;
            } else if (mapData.success && TextUtils.isEmpty(mapData.data)) {
                LogUtil.w(TAG, "queryAndFill success, but ums data is empty");
                if (startUTraceContext != null) {
                    TraceUtil.addEvent(startUTraceContext, "queryAndFill success, but ums data is empty.");
                    UTrace.end(startUTraceContext, CompletionType.COMPLETE);
                }
                return false;
            } else {
                // Fills first, then caches the map data. Only this path ends the trace as GOAHEAD
                // and returns true.
                IntentFillUtil.fillServices(mapData, dataModel.intentList, startUTraceContext);
                ServiceIdConfigManager.getInstance().update(mapData);
                if (startUTraceContext != null) {
                    UTrace.end(startUTraceContext, CompletionType.GOAHEAD);
                }
                return true;
            }
        } else {
            LogUtil.w(TAG, "queryAndFill error params empty");
            if (startUTraceContext != null) {
                TraceUtil.addEvent(startUTraceContext, "queryAndFill error params empty");
                UTrace.end(startUTraceContext, CompletionType.COMPLETE);
            }
            return false;
        }
    }
}

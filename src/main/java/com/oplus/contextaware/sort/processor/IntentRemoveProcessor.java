/*
 * Removes one intent, decoded from JSON in the bundle, from the shared data model, unless the
 * request asks for a delayed removal that is still in the future. It first looks up the stored
 * entry by last update time when one is given, and falls back to a policy-whitelist lookup. It
 * then either records the delay on the stored entry or removes that entry and mirrors the removal
 * into DtIntentDataManager. An optional trace context in the bundle is started on entry and ended
 * with a completion type that reflects the outcome.
 */
package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.contextaware.base.pantanal.intent.bean.DynamicLifePolicy;
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import com.oplus.sdp.crypto.Logger2;

public final class IntentRemoveProcessor extends BaseProcessor {
    public IntentRemoveProcessor(Context context, DataModel dataModel, SortAlgorithmManager callback) {
        super("PROCESSOR_REMOVE", context, dataModel, callback);
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        UTraceContext start;
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        if (uTraceContext != null) {
            start = UTrace.start(uTraceContext);
            // The started context replaces the incoming one in the bundle, so later readers of the
            // bundle continue this trace.
            bundle.putParcelable("utracecontext", start);
        } else {
            start = null;
        }
        PantanalIntent pantanalIntent = (PantanalIntent) new Gson().fromJson(bundle.getString("msg_data_intent"), new TypeToken<PantanalIntent>() {
        }.getType());
        if (pantanalIntent == null) {
            Logger2.e("SortAlgorithmManager.IntentRemoveProcessor", "handleSortForRemoveIntent intent is null");
            return false;
        }
        long intentId = pantanalIntent.getIntentId();
        String policyName = pantanalIntent.getPolicyName();
        String serviceId = pantanalIntent.getServiceId();
        long lastUpdateTime = pantanalIntent.getLastUpdateTime();
        PantanalIntent pantanalIntent2 = null;
        // With lastUpdateTime 0 the timestamp lookup is skipped and only the whitelist lookup
        // runs. The whitelist lookup also runs when the timestamp lookup finds nothing.
        if (lastUpdateTime != 0) {
            pantanalIntent2 = IntentFinder.findByLastUpdate(serviceId, intentId, policyName, lastUpdateTime, this.dataModel.intentList);
        }
        if (pantanalIntent2 == null) {
            pantanalIntent2 = IntentFinder.findByPolicyWhitelist(pantanalIntent.getServiceInstanceId(), serviceId, intentId, policyName, this.dataModel.intentList);
        }
        long j = 0;
        DynamicLifePolicy dynamicLifePolicy = pantanalIntent.getDynamicLifePolicy();
        if (dynamicLifePolicy != null) {
            j = dynamicLifePolicy.getDelayRemoveTimeStamp();
        }
        boolean z = true;
        // Removal is delayed only when a stored match exists and the requested delay lies in the
        // future. For example, a delay of now + 60000 ms is copied onto the stored entry's policy,
        // or a new policy is created with -1 for its other two fields, and the method returns
        // false without removing anything.
        if (pantanalIntent2 == null || j <= System.currentTimeMillis()) {
            z = false;
        } else {
            DynamicLifePolicy dynamicLifePolicy2 = pantanalIntent2.getDynamicLifePolicy();
            if (dynamicLifePolicy2 != null) {
                dynamicLifePolicy2.setDelayRemoveTimeStamp(j);
            } else {
                pantanalIntent2.setDynamicLifePolicy(new DynamicLifePolicy(j, -1, -1));
            }
        }
        if (z) {
            Logger2.d("SortAlgorithmManager.IntentRemoveProcessor", "onProcess, shouldDelayRemove, delayRemoveTimeStamp is: " + j);
            return false;
        }
        // With no stored match, null is passed here, so nothing is removed unless the list holds a
        // null entry.
        boolean remove = this.dataModel.intentList.remove(pantanalIntent2);
        if (remove) {
            DtIntentDataManager.getInstance().removeIntent(pantanalIntent2);
            Logger2.d("SortAlgorithmManager.IntentRemoveProcessor", "handleSortForRemoveIntent intent: " + pantanalIntent2);
            // A successful removal is reported under DROP_REMOVE with code 401 and ends the trace
            // as GOAHEAD. A failed removal ends the trace as COMPLETE.
            TrackUtils.reportError("DROP_REMOVE", ErrorCodes.ERROR_401, start, Boolean.FALSE);
            if (start != null) {
                UTrace.end(start, CompletionType.GOAHEAD);
            }
        } else if (start != null) {
            UTrace.end(start, CompletionType.COMPLETE);
        }
        return remove;
    }
}

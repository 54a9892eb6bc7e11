/*
 * Adds or removes one cached intent in the shared model's intent list, choosing the mode by
 * whether the add key holds text. Removal looks for the stored copy by last-update time first and
 * falls back to a policy and service lookup, then deletes it from the existing list. Addition
 * rejects intents with an unknown action or subdomain, appends the intent, and then replaces
 * dataModel.intentList with a new list: non-persistent intents passed through dropRepeatedIntents,
 * followed by the persistent ones.
 */
package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFinder;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.callback.ShortcutAppDiedObserver;
import com.oplus.sdp.crypto.ErrorCodes;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.crypto.TrackUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under "PROCESSOR_FLUID". It adds or removes one cached intent in dataModel.intentList,
 * chosen by which message key is filled.
 */
public final class FluidIntentProcessor extends BaseProcessor {
    /**
     * Holds the mode of the most recent process call and is overwritten at the start of each call.
     */
    public boolean removeMode = false;

    public FluidIntentProcessor(Context context, DataModel dataModel, SortAlgorithmManager manager) {
        super("PROCESSOR_FLUID", context, dataModel, manager);
    }

    @Override
    public final boolean process(Bundle msg) {
        UTraceContext uTraceContext = msg.getParcelable("utracecontext");
        // Without this reset, a remove call would leave the flag true and make the next add
        // message run as a removal.
        removeMode = false;

        String str = msg.getString("msg_data_fluid_intent_add");
        // The add key wins whenever it has text; a null or empty add value switches to remove mode
        // and reads the remove key instead.
        if (str == null || str.isEmpty()) {
            removeMode = true;
            str = msg.getString("msg_data_fluid_intent_remove");
        }

        PantanalIntent pantanalIntent = SortCommonUtil.getCachedIntent(str);
        // Returning here leaves the list untouched in both modes.
        if (pantanalIntent == null) {
            Logger2.error("SortAlgorithmManager.FluidProcessor", "handleSortForFluidIntent intent is null");
            return false;
        }
        List<PantanalIntent> result = dataModel.intentList;
        List<PantanalIntent> among = new ArrayList<>();
        List<PantanalIntent> filter = new ArrayList<>();
        if (removeMode) {
            PantanalIntent toBeRevoke = null;
            long intentId = pantanalIntent.getIntentId();
            String policyName = pantanalIntent.getPolicyName();
            String serviceId = pantanalIntent.getServiceId();
            long icomingLastUpdateTime = pantanalIntent.getLastUpdateTime();
            String serviceInstanceId = pantanalIntent.getServiceInstanceId();
            PantanalIntent toBeRevokeForUpdate = null;
            // A zero time skips the timestamp lookup, so only the policy-based lookup below can
            // find a match.
            if(icomingLastUpdateTime != 0L){
                toBeRevokeForUpdate = IntentFinder.findByLastUpdate(serviceId, intentId, policyName, icomingLastUpdateTime, dataModel.intentList);
            }
            if(toBeRevokeForUpdate == null){
                // Boolean.TRUE.equals treats a null result like false, so the single-instance
                // lookup runs in that case.
                if (Boolean.TRUE.equals(SortCommonUtil.isSupportMultiInstance2())){
                    toBeRevoke = IntentFinder.findByPolicyWhitelist(serviceInstanceId, serviceId, intentId, policyName, dataModel.intentList);
                } else {
                    toBeRevoke = IntentFinder.findByPolicyAndService("", serviceId, intentId, policyName, dataModel.intentList);
                }
            }

            // Removal edits dataModel.intentList in place, because result still refers to that same
            // list here.
            result.remove((PantanalIntent) (toBeRevokeForUpdate != null ? toBeRevokeForUpdate : toBeRevoke));
        } else {
            if (SortCommonUtil.isUnknownActionOrDomain(pantanalIntent.getAction(), pantanalIntent.getSubDomain())) {
                Logger2.error("SortAlgorithmManager.FluidProcessor", MiscUtils.concatIntent("addFluidIntent invalid msgDataIntent = ", pantanalIntent));
                // The drop is reported only when a trace context came with the message, the intent
                // source is non-zero and the id is positive; the intent is rejected either way.
                if (uTraceContext != null && pantanalIntent.getIntentSrc() != 0 && pantanalIntent.getIntentId() > 0) {
                    TrackUtils.reportError(ShortcutAppDiedObserver.appendIntentId(pantanalIntent, ValueUtils.newStringBuilder("DROP_ACTION_SUBDOMAIN_")),
                            ErrorCodes.ERROR_9600004, uTraceContext, true);
                }
                return false;
            }
            // The new intent is appended before the split so that it goes through the same
            // partition and deduplication as the existing entries.
            result.add(pantanalIntent);

            for (PantanalIntent item : result) {
                if (item.getPolicyName().startsWith("persistent_")) {
                    filter.add(item);
                } else {
                    among.add(item);
                }
            }
            // Wrapping the result in a new ArrayList guarantees that addAll below works whatever
            // list type is returned.
            among = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(among));
            if (!filter.isEmpty()) {
                // the deduplicated copy only decides whether the persistent intents are appended
                List<PantanalIntent> dedupedFilter = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(filter));
                if (!dedupedFilter.isEmpty()) {
                    among.addAll(filter);
                }
            }

            result = among;
            // After an add, the non-persistent intents come first and the persistent ones follow,
            // whatever their earlier order.
            dataModel.intentList = result;
        }
        // Remove mode also returns true when neither lookup found a matching intent.
        return true;
    }
}

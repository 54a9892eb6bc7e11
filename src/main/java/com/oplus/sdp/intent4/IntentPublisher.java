/*
 * Builds one PantanalIntent from fixed intent and policy values plus the habit parameters, then
 * hands it to one of two consumers when run. A guard first drops intents whose action or
 * sub-domain is unknown. In the group-card scene the intent goes, as a one-element list, to the
 * shared IntentDispatcher. Otherwise it is stored in SortCommonUtil.intentCache under a fresh key,
 * only that key is sent to SortAlgorithmManager, and a statistics upload follows.
 */
package com.oplus.sdp.intent4;

import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.callback.FormatUtils;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.intent.IntentStatistics;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Collections;

public final class IntentPublisher implements Runnable {

    public final int intentId;

    public final int recommendedSrc = 2;

    public final String policyName;

    public final String habitParams;

    /**
     * Always null as constructed, so the null check in run skips setServiceId.
     */
    public final String serviceId;

    public final Context context;

    public IntentPublisher(Context context, String habitParams) {
        this.intentId=13111002;
        this.policyName = "MUSIC_HABIT_LEARNING";
        this.serviceId = null;
        this.habitParams = habitParams;
        this.context = context;
    }

    @Override
    public void run() {
        int intentId = this.intentId;
        int recommendedSrc = this.recommendedSrc;
        String policyName = this.policyName;
        String habitParams = this.habitParams;
        String serviceId = this.serviceId;
        Context context = this.context;
        // Reports the id, source and policy name before any check, so rejected intents are traced
        // too.
        SceneUtils.queryMetisValue("GenDeepThinkerIntent",
                MainProcessDiedObserver.intPairBuilder("publish, intentId = ", intentId, ", recommendedIntentSrc = ", recommendedSrc, ", policyName = ") + policyName);
        PantanalIntent pantanalIntent = new PantanalIntent(intentId, policyName, recommendedSrc);
        // Rejected intents return before habit parameters are applied, so nothing is dispatched,
        // cached or counted.
        if (SortCommonUtil.isUnknownActionOrDomain(pantanalIntent.getAction(), pantanalIntent.getSubDomain())) {
            SceneUtils.queryMetisValue("GenDeepThinkerIntent", "publishPantanalIntent unknow action or subdomain");
            return;
        }
        pantanalIntent.setParamsFromHabit(habitParams);
        if (serviceId != null && serviceId.isEmpty()) {
            pantanalIntent.setServiceId(serviceId);
        }
        pantanalIntent.setOperation(0);
        if (SortCommonUtil.isSupportGroupCardScene()) {
            TdServiceHolder.tdService.getValue().dispatch(Collections.singletonList(pantanalIntent), null);
        } else {
            SortAlgorithmManager sortAlgorithmManager = SortAlgorithmManager.getInstance(context);
            // The operation read back picks the message code: 0 syncs the instance id and keeps
            // what at 1, 1 sets what to 2, and any other value logs an error, uploads statistics
            // and returns without sending.
            int operation = pantanalIntent.getOperation();
            int what = 1;
            if (operation == 0) {
                pantanalIntent.syncIntentInstanceId();
            } else if (1 == operation) {
                what = 2;
            } else {
                Logger2.error("SortAlgorithmManager.SendMsg", FormatUtils.concat("sortForIntentChange error: operation is ", operation));
                IntentStatistics.uploadIntentStatistic(pantanalIntent, "2", "");
                return;
            }
            if (what != 2) {
                Logger2.debug("SortAlgorithmManager.SendMsg", AlgorithmNames.concatStrings("sortForIntentChange sendMessage, ", 1 == operation ? "remove" : "add"));
            }
            // Only a non-null, non-empty service id sets the contain flag; null or "" leaves it
            // untouched.
            if (!(pantanalIntent.getServiceId() == null || pantanalIntent.getServiceId().isEmpty())) {
                pantanalIntent.setContainServiceId(true);
            }
            // The nanoTime string is the cache key, and the intent is cached before sendMessage,
            // so the entry exists when the message carrying only the key goes out.
            String key = String.valueOf(System.nanoTime());
            SortCommonUtil.intentCache.put(key, pantanalIntent);
            sortAlgorithmManager.sendMessage(what, "msg_data_intent", key, null);
            IntentStatistics.uploadIntentStatistic(pantanalIntent, "2", "");
        }
    }
}

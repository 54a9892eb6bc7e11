/*
 * Sort algorithm named cloud_sort that adds no ordering logic: each of its three hooks forwards to
 * the algorithm the decision manager returns for internal_recommend_sort. The delegate is fetched
 * once per instance, at construction. When it is null, every hook logs an error and hands back its
 * input, or does nothing for user events. The decision hooks log the delegate's name and the
 * decision mode before the call.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public final class CloudSort extends SortAlgorithm {
    public static volatile CloudSort instance;
    /**
     * Looked up while the instance is being built, so a delegate registered later is not seen by
     * this instance through this class.
     */
    public SortAlgorithm innerAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("internal_recommend_sort");

    @Override
    public String getAlgorithmName() {
        return "cloud_sort";
    }

    @Override
    public List<PantanalIntent> onDecisionAfterServiceIdReady(DecisionRequestInfo decisionRequestInfo, List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        // The input is returned as the same object, so callers see no reordering when the delegate
        // is missing.
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudSort", "onDecisionAfterServiceIdReady error, mCloudSort invalid");
            return list;
        }
        StringBuilder r = new StringBuilder();
        r.append("onDecisionAfterServiceIdReady, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        r.append(", decisionMode is: ");
        r.append(i);
        Logger2.debug("SortAlgorithmManager.CloudSort", r.toString());
        return this.innerAlgorithm.onDecisionAfterServiceIdReady(decisionRequestInfo, list, i, uTraceContext);
    }

    @Override
    public List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudSort", "onDecisionAfterRerank error, mCloudSort invalid");
            return list;
        }
        StringBuilder r = new StringBuilder();
        r.append("onDecisionAfterRerank, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        r.append(", decisionMode is: ");
        r.append(i);
        Logger2.debug("SortAlgorithmManager.CloudSort", r.toString());
        return this.innerAlgorithm.onDecisionAfterRerank(list, i, uTraceContext);
    }

    @Override
    public void onUserEvent(List<UserCardInfo> list) {
        // User events go to the delegate alone; with no delegate they are discarded after the
        // error log.
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudSort", "onUserEvent error, mCloudSort invalid");
            return;
        }
        StringBuilder r = new StringBuilder();
        r.append("onUserEvent, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        Logger2.debug("SortAlgorithmManager.CloudSort", r.toString());
        this.innerAlgorithm.onUserEvent(list);
    }
}

/*
 * Sort algorithm named cloud_commerce_sort that does no sorting of its own: each of its three
 * hooks forwards to the algorithm the decision manager returns for internal_recommend_sort. That
 * delegate is looked up once, when an instance is built. If the lookup gave null, every hook logs
 * an error and leaves the input as it was. The two decision hooks also log the delegate's name and
 * the decision mode before forwarding.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public final class CloudCommerceSort extends SortAlgorithm {
    public static volatile CloudCommerceSort instance;
    /**
     * Resolved during construction, so the manager must already know internal_recommend_sort at
     * that moment; this class does not retry a null lookup later.
     */
    public SortAlgorithm innerAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("internal_recommend_sort");

    @Override
    public String getAlgorithmName() {
        return "cloud_commerce_sort";
    }

    @Override
    public List<PantanalIntent> onDecisionAfterServiceIdReady(DecisionRequestInfo decisionRequestInfo, List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        // Without a delegate the intents come back as the same list object, unchanged, rather than
        // the call failing.
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudCommerceSort", "onDecisionAfterServiceIdReady error, mCloudSort invalid");
            return list;
        }
        StringBuilder r = new StringBuilder();
        r.append("onDecisionAfterServiceIdReady, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        r.append(", decisionMode is: ");
        r.append(i);
        Logger2.debug("SortAlgorithmManager.CloudCommerceSort", r.toString());
        return this.innerAlgorithm.onDecisionAfterServiceIdReady(decisionRequestInfo, list, i, uTraceContext);
    }

    @Override
    public List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudCommerceSort", "onDecisionAfterRerank error, mCloudSort invalid");
            return list;
        }
        StringBuilder r = new StringBuilder();
        r.append("onDecisionAfterRerank, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        r.append(", decisionMode is: ");
        r.append(i);
        Logger2.debug("SortAlgorithmManager.CloudCommerceSort", r.toString());
        return this.innerAlgorithm.onDecisionAfterRerank(list, i, uTraceContext);
    }

    @Override
    public void onUserEvent(List<UserCardInfo> list) {
        // Feedback events are dropped when there is no delegate.
        if (this.innerAlgorithm == null) {
            Logger2.error("SortAlgorithmManager.CloudCommerceSort", "onUserEvent error, mCloudSort invalid");
            return;
        }
        StringBuilder r = new StringBuilder();
        r.append("onUserEvent, inner algorithm is: ");
        r.append(this.innerAlgorithm.getAlgorithmName());
        Logger2.debug("SortAlgorithmManager.CloudCommerceSort", r.toString());
        this.innerAlgorithm.onUserEvent(list);
    }
}

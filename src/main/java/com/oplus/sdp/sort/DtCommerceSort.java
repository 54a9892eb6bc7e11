/*
 * Chains two internal algorithms looked up by name when an instance is built: internal_dt_sort
 * reranks the intents, and its output is then fed into the service-id hook of
 * internal_recommend_sort. getInstance gives a lazily created shared instance. The service-id hook
 * is not overridden, so it returns its input unchanged. User events are only logged.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public final class DtCommerceSort extends SortAlgorithm {
    public static volatile DtCommerceSort instance;
    public SortAlgorithm dtSortAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("internal_dt_sort");
    public SortAlgorithm recommendAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("internal_recommend_sort");

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static DtCommerceSort getInstance() {
        if (instance == null) {
            synchronized (DtCommerceSort.class) {
                if (instance == null) {
                    instance = new DtCommerceSort();
                }
            }
        }
        return instance;
    }

    @Override
    public String getAlgorithmName() {
        return "dt_commerce_sort";
    }

    /** Sorts with the dt algorithm first, then passes the result through the recommend algorithm. */
    @Override
    public List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        SortAlgorithm sortAlgorithm;
        // Short-circuit order matters here: recommendAlgorithm is read into the local only after
        // the dt check passes. If either algorithm is null, the input list is returned untouched.
        if (this.dtSortAlgorithm == null || (sortAlgorithm = this.recommendAlgorithm) == null) {
            Logger2.error("SortAlgorithmManager.DtCommerceSort", "onDecisionAfterRerank error, algorithm invalid");
            return list;
        }
        StringBuilder r = new StringBuilder();
        r.append("onDecisionAfterRerank, inner algorithm is: ");
        r.append(this.dtSortAlgorithm.getAlgorithmName());
        Logger2.debug("SortAlgorithmManager.DtCommerceSort", r.toString());
        List<PantanalIntent> listOnDecisionAfterRerank = this.dtSortAlgorithm.onDecisionAfterRerank(list, i, uTraceContext);
        StringBuilder r2 = new StringBuilder();
        r2.append("onDecisionAfterServiceIdReady, inner algorithm is: ");
        r2.append(this.recommendAlgorithm.getAlgorithmName());
        r2.append(", decisionMode is: ");
        r2.append(i);
        Logger2.debug("SortAlgorithmManager.DtCommerceSort", r2.toString());
        // A fresh request info has reason 0, so the recommend step sees the default reason on this
        // path.
        return sortAlgorithm.onDecisionAfterServiceIdReady(new DecisionRequestInfo(), listOnDecisionAfterRerank, i, uTraceContext);
    }

    @Override
    public void onUserEvent(List<UserCardInfo> list) {
        Logger2.debug("SortAlgorithmManager.DtCommerceSort", "onUserEvent");
    }
}

/*
 * Sort algorithm named dt_sort that forwards only the rerank hook to the algorithm the decision
 * manager returns for internal_dt_sort, resolved once per instance. The service-id hook is
 * inherited and returns its input unchanged. User events are logged but not forwarded. With no
 * delegate, rerank logs an error and returns the input list.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.DecisionAlgorithmManager;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public final class DtSort extends SortAlgorithm {
    public static volatile DtSort instance;
    public SortAlgorithm innerAlgorithm = DecisionAlgorithmManager.getInstance().getDecisionAlgorithm("internal_dt_sort");

    @Override
    public String getAlgorithmName() {
        return "dt_sort";
    }

    @Override
    public List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        if (this.innerAlgorithm != null) {
            StringBuilder r = new StringBuilder();
            r.append("onDecisionAfterRerank, inner algorithm is: ");
            r.append(this.innerAlgorithm.getAlgorithmName());
            Logger2.debug("SortAlgorithmManager.DtSort", r.toString());
            return this.innerAlgorithm.onDecisionAfterRerank(list, i, uTraceContext);
        }
        Logger2.error("SortAlgorithmManager.DtSort", "onDecisionAfterRerank error, mDtSort invalid");
        return list;
    }

    @Override
    public void onUserEvent(List<UserCardInfo> list) {
        // Events stop here; the delegate does not receive them.
        Logger2.debug("SortAlgorithmManager.DtSort", "onUserEvent");
    }
}

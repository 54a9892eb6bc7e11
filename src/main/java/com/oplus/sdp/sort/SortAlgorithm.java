/*
 * Base type for sort algorithms: subclasses must name themselves and handle user events. Both
 * decision hooks default to returning the intents unchanged.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;

public abstract class SortAlgorithm {
    public abstract String getAlgorithmName();

    public List<PantanalIntent> onDecisionAfterRerank(List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        // The Kotlin intrinsic check throws when the list is null, naming the parameter. The trace
        // context is not checked and may be null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "intents");
        return list;
    }

    public List<PantanalIntent> onDecisionAfterServiceIdReady(DecisionRequestInfo decisionRequestInfo, List<PantanalIntent> list, int i, UTraceContext uTraceContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(decisionRequestInfo, "decisionRequestInfo");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "intents");
        return list;
    }

    public abstract void onUserEvent(List<UserCardInfo> list);
}

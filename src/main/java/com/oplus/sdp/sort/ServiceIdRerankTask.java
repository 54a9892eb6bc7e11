/*
 * Captures the request info, intents, decision mode and trace context when submitted. The worker
 * thread then repeats the caller's service-id call on the wrapped algorithm with those same
 * values. The result is returned as a raw Object and typed by the caller's future.
 */
package com.oplus.sdp.sort;

import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;
import java.util.concurrent.Callable;

/** Runs the wrapped algorithm's service-id step on the executor of a {@link DecisionAlgorithmImpl}. */
public final class ServiceIdRerankTask implements Callable {
    public final DecisionAlgorithmImpl decisionAlgorithm;
    public final DecisionRequestInfo requestInfo;
    public final List intents;
    public final int decisionMode;
    public final UTraceContext traceContext;

    public ServiceIdRerankTask(DecisionAlgorithmImpl decisionAlgorithmImpl, DecisionRequestInfo decisionRequestInfo, List list, int i, UTraceContext uTraceContext) {
        this.decisionAlgorithm = decisionAlgorithmImpl;
        this.requestInfo = decisionRequestInfo;
        this.intents = list;
        this.decisionMode = i;
        this.traceContext = uTraceContext;
    }

    @Override
    public final Object call() {
        DecisionAlgorithmImpl decisionAlgorithmImpl = this.decisionAlgorithm;
        DecisionRequestInfo decisionRequestInfo = this.requestInfo;
        List list = this.intents;
        int i = this.decisionMode;
        UTraceContext uTraceContext = this.traceContext;
        // Goes to the wrapped algorithm, not to the DecisionAlgorithmImpl override, which would
        // queue a new task behind this one.
        return decisionAlgorithmImpl.algorithm.onDecisionAfterServiceIdReady(decisionRequestInfo, list, i, uTraceContext);
    }
}

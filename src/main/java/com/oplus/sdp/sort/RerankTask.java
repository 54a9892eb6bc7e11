/*
 * Captures the intents, decision mode and trace context at submission, so the worker thread calls
 * the wrapped algorithm with exactly the values the caller passed.
 */
package com.oplus.sdp.sort;

import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;
import java.util.concurrent.Callable;

/** Runs the wrapped algorithm's rerank step on the executor of a {@link DecisionAlgorithmImpl}. */
public final class RerankTask implements Callable {
    public final DecisionAlgorithmImpl decisionAlgorithm;
    public final List intents;
    public final int decisionMode;
    public final UTraceContext traceContext;

    public RerankTask(DecisionAlgorithmImpl decisionAlgorithmImpl, List list, int i, UTraceContext uTraceContext) {
        this.decisionAlgorithm = decisionAlgorithmImpl;
        this.intents = list;
        this.decisionMode = i;
        this.traceContext = uTraceContext;
    }

    @Override
    public final Object call() {
        DecisionAlgorithmImpl decisionAlgorithmImpl = this.decisionAlgorithm;
        List list = this.intents;
        int i = this.decisionMode;
        UTraceContext uTraceContext = this.traceContext;
        // Calls the wrapped algorithm field rather than the wrapper's own method, which would
        // submit another task to the single worker this task is running on.
        return decisionAlgorithmImpl.algorithm.onDecisionAfterRerank(list, i, uTraceContext);
    }
}

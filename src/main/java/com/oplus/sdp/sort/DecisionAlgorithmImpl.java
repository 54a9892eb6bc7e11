/*
 * Wraps another sort algorithm so that both decision hooks run on a private single worker thread
 * while the caller waits at most 2500 ms for each. Each hook submits a task object that calls the
 * wrapped algorithm's matching method, then reads the future. Any exception, interruption or
 * timeout is logged and treated as no result. A null or empty result makes the hook return the
 * caller's own input list instead. User events skip the worker and go straight to the wrapped
 * algorithm.
 */
package com.oplus.sdp.sort;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Runs the wrapped algorithm on a single worker thread with a timeout and falls back to the
 * input list when the call fails, times out or yields nothing.
 */
public final class DecisionAlgorithmImpl extends SortAlgorithm {
    public final SortAlgorithm algorithm;
    /**
     * One thread means submitted decisions run one after another. A timed-out future is not
     * cancelled, so its task keeps the thread until the wrapped call returns, and later
     * submissions queue behind it.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(1);

    public DecisionAlgorithmImpl(SortAlgorithm sortAlgorithm) {
        this.algorithm = sortAlgorithm;
    }

    @Override
    public String getAlgorithmName() {
        return this.algorithm.getAlgorithmName();
    }

    @Override
    public List<PantanalIntent> onDecisionAfterRerank(final List<PantanalIntent> list, final int i, final UTraceContext uTraceContext) {
        Future<List<PantanalIntent>> futureSubmit = this.executor.submit(new RerankTask(this, list, i, uTraceContext));
        List<PantanalIntent> arrayList = null;
        try {
            arrayList = futureSubmit.get(2500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Logger2.error("SortAlgorithmManager.DecisionAlgorithmImpl", "onDecisionAfterRerank, error:", e);
        }
        // An empty list counts as failure too: a result of [] falls back to the input, just like a
        // timeout.
        if (arrayList != null && !arrayList.isEmpty()) {
            return arrayList;
        }
        StringBuilder r = new StringBuilder("onDecisionAfterRerank, decisionResult is empty:");
        r.append(arrayList);
        Logger2.warn("SortAlgorithmManager.DecisionAlgorithmImpl", r.toString());
        return list;
    }

    @Override
    public List<PantanalIntent> onDecisionAfterServiceIdReady(final DecisionRequestInfo decisionRequestInfo, final List<PantanalIntent> list, final int i, final UTraceContext uTraceContext) {
        Future<List<PantanalIntent>> futureSubmit = this.executor.submit(new ServiceIdRerankTask(this, decisionRequestInfo, list, i, uTraceContext));
        List<PantanalIntent> arrayList = null;
        try {
            arrayList = futureSubmit.get(2500L, TimeUnit.MILLISECONDS);
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            Logger2.error("SortAlgorithmManager.DecisionAlgorithmImpl", "onDecisionAfterServiceIdReady, error:", e);
        }
        if (arrayList != null && !arrayList.isEmpty()) {
            return arrayList;
        }
        StringBuilder r = new StringBuilder("onDecisionAfterServiceIdReady, decisionResult is empty:");
        r.append(arrayList);
        Logger2.warn("SortAlgorithmManager.DecisionAlgorithmImpl", r.toString());
        return list;
    }

    @Override
    public void onUserEvent(List<UserCardInfo> list) {
        // Runs on the caller's thread with no timeout and no exception handling.
        this.algorithm.onUserEvent(list);
    }
}

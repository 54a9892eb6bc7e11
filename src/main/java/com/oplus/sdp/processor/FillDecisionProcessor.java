/*
 * When the callback supplies a sort algorithm, the processor stamps one fresh request id on every
 * intent in the data model and passes the intent list to the algorithm's decision step. The
 * model's intent list is then replaced with the list the algorithm returns. Without an algorithm
 * it only stamps ids, and it asks the generator for the id with argument 1 instead of 2. A
 * snapshot of the intents taken before the decision serves only to decide whether to log a
 * shrunken or emptied result. The trace context read from the bundle is ended with GOAHEAD before
 * returning true.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.RequestIdGenerator;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.IntentFillUtil;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.AlgorithmNames;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.sort.DecisionRequestInfo;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FillDecisionProcessor extends BaseProcessor {
    public static final String TAG = "SortAlgorithmManager.ServiceFillDecisionProcessor";
    /**
     * Created once per processor; each call to assignRequestId draws a new id from it, so every
     * process run gives its intents a new id.
     */
    public RequestIdGenerator requestIdGenerator;

    public FillDecisionProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_FILL_DECISION", context, dataModel, sortAlgorithmManager);
        this.requestIdGenerator = new RequestIdGenerator();
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        SortAlgorithm algorithm = callback.getAlgorithm();
        if (algorithm != null) {
            DecisionRequestInfo decisionRequestInfo = new DecisionRequestInfo();
            // Ids are stamped before the snapshot and before the algorithm runs, so the intents
            // the algorithm receives already carry this run's id.
            assignRequestId(2);
            // The snapshot is never written back; its only use is the size comparison below.
            ArrayList cloneIntents = IntentFillUtil.cloneIntents(this.dataModel.intentList);
            List<PantanalIntent> onDecisionAfterServiceIdReady = algorithm.onDecisionAfterServiceIdReady(decisionRequestInfo, (List) this.dataModel.intentList, callback.getSortWeight(), uTraceContext);
            if (cloneIntents != null) {
                // The input list is logged when the result is null, when it is empty while the
                // snapshot was not, or when it is smaller than the snapshot. For example, with 5
                // intents before and 3 returned it logs, with 5 returned it does not, and with 0
                // before and an empty result nothing is logged because 0 < 0 is false.
                if (onDecisionAfterServiceIdReady != null && (!onDecisionAfterServiceIdReady.isEmpty() || cloneIntents.isEmpty())) {
                    if (onDecisionAfterServiceIdReady.size() < cloneIntents.size()) {
                        // The log prints this.dataModel.intentList, which at this point still
                        // holds the input list, not the algorithm's result.
                        Logger2.info(TAG, ValueUtils.newStringBuilder("decisionAlgorithm work:").append(this.dataModel.intentList).toString());
                    }
                } else {
                    Logger2.info(TAG, ValueUtils.newStringBuilder("decisionAlgorithm work:").append(this.dataModel.intentList).toString());
                }
            }
            DataModel dataModel = this.dataModel;
            dataModel.getClass();
            // A null result fails this Kotlin non-null check with an exception before the
            // assignment, so this path never stores null into intentList.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onDecisionAfterServiceIdReady, "newIntentList");
            dataModel.intentList = onDecisionAfterServiceIdReady;
            Logger2.info(TAG, ValueUtils.newStringBuilder("fillWithAlgorithm, decisionAlgorithm work:").append(this.dataModel.intentList).toString());
        } else {
            // Without an algorithm the intents keep their current list and order; only their
            // request ids change.
            assignRequestId(1);
            Logger2.debug(TAG, "fillWithAlgorithm algorithm == null");
        }
        // The bundle may carry no trace context, in which case there is nothing to end.
        if (uTraceContext != null) {
            UTrace.end(uTraceContext, CompletionType.GOAHEAD);
        }
        return true;
    }

    /**
     * Draws one id per call and sets that same id on every intent in the model's list. The id is
     * logged even when the list is null or empty; a null list is simply skipped.
     */
    public final void assignRequestId(int i) {
        String generateId = this.requestIdGenerator.generateId(i);
        Logger2.info(TAG, AlgorithmNames.concatStrings("fillRequestId, reqId:", generateId));
        List intents = this.dataModel.intentList;
        if (intents != null) {
            Iterator iterator = intents.iterator();
            while (iterator.hasNext()) {
                ((PantanalIntent) iterator.next()).setRequestId(generateId);
            }
        }
    }
}

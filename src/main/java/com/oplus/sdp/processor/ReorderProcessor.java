package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.aibrief.SortCommonUtil;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under "PROCESSOR_REORDER". Reranks the intent list by rule, then lets the current
 * decision algorithm reorder the result; the outcome replaces dataModel.intentList.
 */
public final class ReorderProcessor extends BaseProcessor {
    public static final String TAG = "SortAlgorithmManager.ReorderProcessor";

    public ReorderProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_REORDER", context, dataModel, sortAlgorithmManager);
    }

    @Override
    public final boolean process(Bundle bundle) {
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        List<PantanalIntent> reranked = new ArrayList<>(SortCommonUtil.dropRepeatedIntents(this.dataModel.intentList));
        SortAlgorithm algorithm = callback.getAlgorithm();
        if (algorithm != null) {
            List<PantanalIntent> decided = algorithm.onDecisionAfterRerank(reranked, callback.getSortWeight(), uTraceContext);
            if (decided != null) {
                reranked = decided;
            }
        }
        this.dataModel.intentList = reranked;
        Logger2.debug(TAG, "reorder result: " + reranked);
        return true;
    }
}

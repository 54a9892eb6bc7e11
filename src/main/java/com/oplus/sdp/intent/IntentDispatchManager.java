package com.oplus.sdp.intent;

import android.content.Context;

import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent;
import com.oplus.contextaware.sort.SortAlgorithmManager;
import com.oplus.sdp.dispatch3.DispatchTask;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.intent5.IntentData;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands intent changes on to the sort algorithm: callers take the SortAlgorithmManager from here
 * and send it their batches and simulated scene lists.
 */
public final class IntentDispatchManager {
    public final Context context;

    public IntentDispatchManager(Context context) {
        this.context = context;
    }

    public final SortAlgorithmManager getSortAlgorithmManager() {
        return SortAlgorithmManager.getInstance(context);
    }

    public final SortAlgorithmManager sortManager() {
        return getSortAlgorithmManager();
    }

    /**
     * Sends intents to the sort algorithm in the background: exited ones as a batch removal, the
     * others as a batch add.
     */
    public final void dispatch(List<IntentData> intents, UTraceContext uTraceContext) {
        ArrayList<PantanalIntent> removeIntents = new ArrayList<>();
        ArrayList<PantanalIntent> addIntents = new ArrayList<>();
        for (IntentData intentData : intents) {
            if (intentData.contextAwareIntent.isExited) {
                removeIntents.add(intentData.toPantanalIntent());
            } else {
                addIntents.add(intentData.toPantanalIntent());
            }
        }
        TaskExecutor.execute(new DispatchTask(removeIntents, this, uTraceContext, addIntents, 1));
    }
}

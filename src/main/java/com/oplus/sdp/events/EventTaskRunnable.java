package com.oplus.sdp.events;

import com.oplus.contextaware.datacollector.database.IntentDataManager;
import com.oplus.sdp.decision.IntentDecision;

import java.util.HashMap;

/**
 * Deferred event work, chosen by kind. Kind 6 records a processor's state map (see
 * BaseProcessor.toMap) as one row of the intent_decision table, like the after-process record.
 */
public final class EventTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public EventTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            @SuppressWarnings("unchecked")
            HashMap<String, String> event = (HashMap<String, String>) target;
            if (event != null) {
                IntentDataManager.INSTANCE.getIntentDecisionDao().insert(new IntentDecision(null,
                        System.currentTimeMillis(),
                        event.get("MSG_PROCESSOR_KEY"),
                        event.get("MSG_EVENT_KEY"),
                        event.get("MSG_INTENT_LIST_KEY")));
            }
        }
    }
}

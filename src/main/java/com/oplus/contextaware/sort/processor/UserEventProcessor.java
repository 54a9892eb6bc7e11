package com.oplus.contextaware.sort.processor;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.oplus.contextaware.datacollector.UserCardInfo;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.processor.BaseProcessor;
import com.oplus.sdp.sort.SortAlgorithm;
import com.oplus.sdp.support.DispatchRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under "PROCESSOR_USER_EVENT", the first step of a user-event sort; the score update
 * and the scene chain follow it. The card events of the message go to the current decision
 * algorithm, and their intents' experiment data is reported to DT.
 */
public final class UserEventProcessor extends BaseProcessor {
    public UserEventProcessor(Context context, DataModel dataModel, SortAlgorithmManager manager) {
        super("PROCESSOR_USER_EVENT", context, dataModel, manager);
    }

    /** False, which stops the user-event sort, when the message carries no card event. */
    @Override
    public boolean process(Bundle bundle) {
        ArrayList<String> events = bundle.getStringArrayList("msg_data_user_event_change");
        if (events == null || events.isEmpty()) {
            Logger2.error("SortAlgorithmManager.UserEventProcessor", "process userCardInfoList is invalid");
            return false;
        }
        List<UserCardInfo> cards = new ArrayList<>();
        for (String json : events) {
            cards.add(new Gson().fromJson(json, UserCardInfo.class));
        }
        SortAlgorithm algorithm = this.callback == null ? null : this.callback.getAlgorithm();
        if (algorithm != null) {
            algorithm.onUserEvent(cards);
        }
        TaskExecutor.execute(new DispatchRunnable(2, this, cards));
        return true;
    }
}

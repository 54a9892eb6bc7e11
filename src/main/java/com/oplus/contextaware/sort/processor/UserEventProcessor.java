package com.oplus.contextaware.sort.processor;

import android.content.Context;

import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.sdp.processor.BaseProcessor;

/**
 * Registered under "PROCESSOR_USER_EVENT", the first step of a user-event sort; the score update
 * and the scene chain follow it.
 */
public final class UserEventProcessor extends BaseProcessor {
    public UserEventProcessor(Context context, DataModel dataModel, SortAlgorithmManager manager) {
        super("PROCESSOR_USER_EVENT", context, dataModel, manager);
    }
}

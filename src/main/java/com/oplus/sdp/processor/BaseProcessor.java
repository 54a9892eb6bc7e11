/*
 * Base for processors that each take a Bundle, work on a shared DataModel and report whether they
 * acted. process here does nothing and returns true, so subclasses override it. toMap packs the
 * identifying fields and the model's intent list into a string map.
 */
package com.oplus.sdp.processor;

import android.content.Context;
import android.os.Bundle;

import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.host.ProcessorHost;
import com.google.gson.Gson;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BaseProcessor {
    public ProcessorHost host;
    public Context context;
    public String event;
    public String processorName;
    public DataModel dataModel;
    public SortAlgorithmManager callback;
    /**
     * Wrapped with Collections.synchronizedList, so each single call on it is synchronized, but
     * iterating over it still needs a manual lock on the list.
     */
    public List<ProcessorEntry> entries;
    public String sequenceId;

    public BaseProcessor(String processorName, Context context, DataModel dataModel, SortAlgorithmManager callback) {
        this.processorName = processorName;
        this.context = context;
        this.dataModel = dataModel;
        this.callback = callback;
        this.entries = Collections.synchronizedList(new ArrayList<>());
    }

    /**
     * The constructor does not set event or sequenceId, so they map to null until assigned.
     * dataModel must be non-null, and its intent list is stored as Gson JSON.
     */
    public final HashMap<String, String> toMap() {
        HashMap<String, String> map = new HashMap<>();
        map.put("MSG_EVENT_KEY", this.event);
        map.put("MSG_PROCESSOR_KEY", this.processorName);
        map.put("MSG_SEQ_ID_KEY", this.sequenceId);
        map.put("MSG_INTENT_LIST_KEY", new Gson().toJson(this.dataModel.intentList));
        return map;
    }

    public boolean process(Bundle bundle) {
        return true;
    }
}

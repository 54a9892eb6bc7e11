package com.oplus.sdp.task;

import com.oplus.contextaware.datacollector.IntentDataJobService;
import com.oplus.contextaware.datacollector.database.IntentDataManager;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.decision.IntentDecision;
import com.oplus.sdp.factclean.FactCleaner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Deferred job work, chosen by kind. Kind 0 is the intent-data job of IntentDataJobService: it
 * reads the intent decisions recorded during the last day, compresses them and uploads them in
 * pieces through IntentDataManager.uploadDcsData.
 */
public final class TaskRunnable implements Runnable {
    private static final String TAG = "IntentDataJobService";

    public final int kind;
    public final Object target;

    public TaskRunnable(int kind) {
        this(null, kind);
    }

    /** Kind 8 is FactCleaner's regular clean: the target is the FactCleaner, posted again each time. */
    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 0) {
            uploadIntentData();
        } else if (kind == 8) {
            ((FactCleaner) target).scheduleRegularClean();
        }
    }

    private static void uploadIntentData() {
        long endTime = System.currentTimeMillis();
        long startTime = endTime - IntentDataJobService.ONE_DAY_MILLIS;
        List<IntentDecision> list = IntentDataManager.INSTANCE.getIntentList(startTime);
        if (list == null || list.isEmpty()) {
            Logger2.debug(TAG, "no intent data since " + startTime);
            return;
        }
        JSONArray rows = new JSONArray();
        try {
            for (IntentDecision decision : list) {
                if (decision == null) {
                    continue;
                }
                JSONObject row = new JSONObject();
                row.put("time", decision.time);
                row.put("phase", decision.phase);
                row.put("type", decision.type);
                row.put("data", decision.data);
                rows.put(row);
            }
            JSONObject header = new JSONObject();
            header.put("start_time", startTime);
            header.put("end_time", endTime);
            header.put("count", rows.length());
            HashMap<String, String> headerData = new HashMap<>();
            headerData.put("intent_data", IntentDataManager.INSTANCE.compressData(rows.toString()));
            headerData.put("intent_header", header.toString());
            headerData.put("unique_id", UUID.randomUUID().toString());
            IntentDataManager.INSTANCE.uploadDcsData(headerData, new Date(endTime));
        } catch (JSONException e) {
            Logger2.error(TAG, "build intent data error: " + e);
        }
    }
}

/*
 * Refreshes intent priority scores and, outside sell mode, schedules a recurring alarm at
 * construction. That alarm broadcasts the sort action on the elapsed-realtime clock, first five
 * minutes after construction and then every five minutes. Each process call updates the priority
 * scores of the model's intent list. When the ValueUtils check passes, it also updates the intent
 * lists of every active scene, then ends the bundle's trace context and returns true.
 */
package com.oplus.sdp.processor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.oplus.contextaware.base.pantanal.scene.PantanalScene;
import com.oplus.contextaware.sort.SortAlgorithmManager2;
import com.oplus.contextaware.sort.model.DataModel;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.algorithm2.SortAlgorithmManager;
import com.oplus.utrace.sdk.CompletionType;
import com.oplus.utrace.sdk.UTrace;
import com.oplus.utrace.sdk.UTraceContext;

import java.util.List;
import java.util.Map;

public final class ScoreUpdateProcessor extends BaseProcessor {
    public static final String TAG = "SortAlgorithmManager.ScoreUpdateProcessor";

    public ScoreUpdateProcessor(Context context, DataModel dataModel, SortAlgorithmManager sortAlgorithmManager) {
        super("PROCESSOR_SCORE_UPDATE", context, dataModel, sortAlgorithmManager);
        // In sell mode no alarm is scheduled, so the periodic broadcast never starts from this
        // processor.
        if (dataModel.sellMode) {
            Logger2.warn(TAG, "init isSellMode do not set alarm");
        } else {
            SortAlgorithmManager2 manager = SortAlgorithmManager2.getInstance(context);
            manager.getClass();
            Logger2.debug("SortAlgorithmManager.ScoreUpdateProcessor.UserPolicyManager", "startUpdateScoreAlarm start 5min alarm");
            // ELAPSED_REALTIME alarms do not wake the device, so a firing due during sleep is
            // delivered once it wakes.
            AlarmManager alarmManager = (AlarmManager) manager.context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent("oplus.intent.action.SORT_ALARM_ACTION");
            // Request code 0 with an immutable flag; the broadcast carries only the action string
            // and no extras.
            PendingIntent broadcast = PendingIntent.getBroadcast(manager.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            // repeat the score update every 5 minutes
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 300000L, 300000L, broadcast);
        }
    }

    @Override // com.oplus.sdp.processor.BaseProcessor
    public final boolean process(Bundle bundle) {
        UTraceContext uTraceContext = (UTraceContext) bundle.getParcelable("utracecontext");
        SortAlgorithmManager2.getInstance(this.context).updatePriorityScore((List) this.dataModel.intentList);
        if (ValueUtils.equalsDefault(Boolean.TRUE)) {
            // Each active scene's own intent list is rescored separately from the model's flat
            // intent list.
            for (Map.Entry<Long, PantanalScene> entry : this.dataModel.activeSceneMap.entrySet()) {
                SortAlgorithmManager2.getInstance(this.context).updatePriorityScore(entry.getValue().getIntentList());
            }
        }
        // The bundle may carry no trace context, in which case there is nothing to end.
        if (uTraceContext != null) {
            UTrace.end(uTraceContext, CompletionType.GOAHEAD);
        }
        return true;
    }
}

/*
 * Forwards each received broadcast to the event hub. It logs the action and posts an IntentEvent
 * of type 6 that carries the intent and the owning BatteryDataCollector.
 */
package com.oplus.sdp.collector3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.events.IntentEvent;
import com.oplus.sdp.log2.SceneUtils;

public final class BatteryReceiver extends BroadcastReceiver {
    public static final int defaultValue = 0;
    public final BatteryDataCollector collector;

    public BatteryReceiver(BatteryDataCollector collector) {
        super();
        this.collector = collector;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String str;
        StringBuilder stringBuilder = ValueUtils.newStringBuilder(" battery action:");
        // A null intent is tolerated: the log then reads " battery action:null", and the null
        // intent is still posted.
        if (intent != null) {
            str = intent.getAction();
        } else {
            str = null;
        }
        SceneUtils.queryMetisValue("BatteryDataCollector", stringBuilder.append(str).toString());
        EventHubBus.INSTANCE.post(new IntentEvent(6, intent, this.collector));
    }
}

package com.oplus.sdp.broadcast2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.oplus.sdp.apprecommend2.ListFactory;
import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.card.DispatchRunnable;
import com.oplus.sdp.executor.TaskExecutor;
import com.oplus.sdp.intentapi.IntentDispatcher;
import com.oplus.sdp.intentcenter.IntentCenter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The debug entry for intents: registers itself on creation for the "add_intent",
 * "remove_intent" and "dispatch_intent" broadcasts (extras data_1, data_2, data_3) and handles
 * each off the main thread (card.DispatchRunnable kind 4).
 */
public final class IntentReceiver extends BroadcastReceiver {
    public final Lazy<IntentCenter> subscriber = ListFactory.inject(IntentCenter.class);
    public final Lazy<IntentDispatcher> dispatcher = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, IntentDispatcher::new);

    public IntentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("add_intent");
        filter.addAction("remove_intent");
        filter.addAction("dispatch_intent");
        SdpApplication.appContext.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new DispatchRunnable(4, intent, this));
    }
}

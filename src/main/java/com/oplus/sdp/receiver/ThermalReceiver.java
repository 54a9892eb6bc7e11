package com.oplus.sdp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.oplus.sdp.collector.SleepFactStoreSupplier;
import com.oplus.sdp.concurrent.TaskRunnable;
import com.oplus.sdp.eventhub.EventHubBus;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The collectors' broadcast receiver (thermal level, SMS verification code, senseless connection,
 * location provider changes). Each broadcast is handed to the event bus thread, where
 * TaskRunnable's receiver branch handles it by action.
 */
public final class ThermalReceiver extends BroadcastReceiver {
    /** The fact store that hears focus-mode and device changes. */
    public final Lazy focusModeLazy = LazyKt.lazy(SleepFactStoreSupplier.INSTANCE);

    @Override
    public void onReceive(Context context, Intent intent) {
        EventHubBus.INSTANCE.post(new TaskRunnable(3, intent, this, context));
    }
}

/*
 * Base class that, at construction, resolves a Context through Koin and registers a receiver for a
 * startup broadcast. Each time that broadcast arrives, the receiver calls the subclass's
 * onStartup. A Koin Context definition must be available before any subclass is constructed,
 * because the constructor resolves it at once. The receiver is unregistered in finalize.
 */
package com.oplus.sdp.fence4;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

/**
 * 类似android的receiver
 * */
public abstract class StartupAwareComponent implements KoinProvider {
    /**
     * SYNCHRONIZED mode makes the Koin lookup run only once; the constructor forces it
     * immediately.
     */
    public final Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider(this));
    public final StartupReceiver eventReceiver;

    public StartupAwareComponent() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("oplus.intent.action.DEEPTHINKER_EVENTFOUNTAIN_STARTUP");
        StartupReceiver receiver = new StartupReceiver();
        // Kept in a field so that finalize can unregister this same receiver instance.
        this.eventReceiver = receiver;
        ((Context) contextLazy.getValue()).registerReceiver(receiver,filter,"oplus.permission.OPLUS_COMPONENT_SAFE",
                EventHubBus.INSTANCE.handler,Context.RECEIVER_EXPORTED);
    }

    /**
     * Runs on the EventHubBus handler thread once per matching broadcast, so it may run more than
     * once.
     */
    public abstract void onStartup();

    @Override
    public final void finalize() {
        ((Context) contextLazy.getValue()).unregisterReceiver(eventReceiver);
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    public final class StartupReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(intent, "intent");
            // The action is checked again although the filter restricts it; TextUtils.equals also
            // handles a null action.
            if (TextUtils.equals(intent.getAction(), "oplus.intent.action.DEEPTHINKER_EVENTFOUNTAIN_STARTUP")) {
                onStartup();
            }
        }
    }
}

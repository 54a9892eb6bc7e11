/*
 * Turns Wi-Fi hotspot state broadcasts into refresh tasks on the event bus. collect registers the
 * inner receiver for the hotspot state action under a permission and sets a static flag.
 * stopCollect unregisters only while that flag is set and then clears it, so a stop with no prior
 * collect, or a second stop, does nothing. The Context comes lazily from Koin through this
 * object's KoinComponent, and each broadcast posts a task that carries the intent and this
 * collector.
 */
package com.oplus.sdp.collector3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.collector.FocusModeReceiver;
import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import com.oplus.sdp.task.ServiceRefreshTask;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

public final class WifiApStateCollector implements DataCollector, KoinComponent {
    /**
     * Static, so one flag is shared across all instances rather than held per collector.
     */
    public static boolean registered;
    public final Lazy context;
    public final kotlin.Lazy focusModeReceiver;
    /**
     * One receiver per collector, created at construction, so the same object is registered and
     * later unregistered.
     */
    public final WifiApReceiver wifiReceiver = new WifiApReceiver();

    /**
     * Static accessor; the first call forces the lazy to resolve.
     */
    public static final FocusModeReceiver getFocusModeReceiver(WifiApStateCollector collector) {
        return (FocusModeReceiver) collector.focusModeReceiver.getValue();
    }

    @Override
    public final void init() {
        return;
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.wifi.WIFI_AP_STATE_CHANGED");
        // 2: Context.RECEIVER_EXPORTED
        ((Context) this.context.getValue()).registerReceiver(this.wifiReceiver, intentFilter,
                "oppo.permission.OPPO_COMPONENT_SAFE", null, 2);
        WifiApStateCollector.registered = true;
        return 0;
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        WifiApReceiver wifiApReceiver = this.wifiReceiver;
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, and this flag check avoids that case.
        if (wifiApReceiver != null && WifiApStateCollector.registered) {
            ((Context) this.context.getValue()).unregisterReceiver(wifiApReceiver);
            WifiApStateCollector.registered = false;
        }
    }

    public final class WifiApReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(
                Context context,
                Intent intent) {
            // The work is handed to the event bus rather than done inside onReceive, which runs on
            // the main thread.
            EventHubBus.INSTANCE.post(new ServiceRefreshTask(
                    8,
                    intent,
                    WifiApStateCollector.this));
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    public WifiApStateCollector() {
        // SYNCHRONIZED means concurrent first reads resolve the Context only once, and passing
        // this makes the lookup use this collector's getKoin.
        this.context = kotlin.LazyKt.lazy(
                LazyThreadSafetyMode.SYNCHRONIZED,
                new ContextResolver(this));
        this.focusModeReceiver = kotlin.LazyKt.lazy(FactStoreLazyInitializer.instance);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static WifiApStateCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final WifiApStateCollector INSTANCE = new WifiApStateCollector();
    }
}

/*
 * Registers a broadcast receiver for one custom action on collect and unregisters it on
 * stopCollect. The receiver is kept in a field, so each start and each stop acts only once. The
 * Context comes lazily from Koin. Registration errors are caught and logged, and collect reports 0
 * in every case.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.eventhub.EventHubBus;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.receiver.ThermalReceiver;
import kotlin.LazyKt;

public final class SenselessCollector implements DataCollector, KoinComponent {
    /**
     * Set before registering and cleared by stopCollect; null means no receiver is held.
     */
    public ThermalReceiver receiver;
    public final Lazy context;

    public SenselessCollector() {
        this.context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SenselessContextProvider(this));
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final int collect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("SenselessCollector", "collect device Senseless >>");
        Object result;
        // Kotlin runCatching pattern: any Throwable becomes a failure result, which is logged
        // below instead of thrown.
        try {
            registerDeviceTimeChangedReceiver();
            result = Unit.INSTANCE;
        } catch (Throwable throwable) {
            result = ResultKt.createFailure(throwable);
        }
        Throwable error = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (error != null) {
            SceneUtils.updateMetisValue("SenselessCollector", MiscUtils.appendErrorMessage(error, ValueUtils.newStringBuilder("onFailure:")));
        }
        // 0 is returned even after a logged failure, so callers cannot see registration errors
        // from this value.
        return 0;
    }

    @Override
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        ThermalReceiver localReceiver = this.receiver;
        // Unregisters only when a receiver is held, so a stop without a start, or a second stop,
        // does nothing.
        if (localReceiver != null) {
            SceneUtils.queryMetisValue("SenselessCollector", "unRegisterDeviceTemperatureReceiver");
            ((Context) this.context.getValue()).unregisterReceiver(this.receiver);
            // Cleared so that a later collect registers a new receiver.
            this.receiver = null;
        }
    }

    private final void registerDeviceTimeChangedReceiver() {
        SceneUtils.queryMetisValue("SenselessCollector", "registerDeviceTimeChangedReceiver");
        // Guards against registering twice when collect is called again without a stop.
        if (this.receiver == null) {
            this.receiver = new ThermalReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.oplus.onet.dynamic.broadcast.SENSELESS");
            ((Context) this.context.getValue()).registerReceiver(
                    this.receiver,
                    filter,
                    "com.oplus.onet.permission.CONNECTIVITY",
                    EventHubBus.INSTANCE.handler,
                    2
            );
        }
        // Logged on every call, including when a receiver was already held.
        SceneUtils.queryMetisValue("SenselessCollector", "is registered success");
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static SenselessCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final SenselessCollector INSTANCE = new SenselessCollector();
    }
}

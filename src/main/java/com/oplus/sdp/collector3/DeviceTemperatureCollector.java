/*
 * Listens for thermal-level-change broadcasts while collection is active. collect registers a
 * ThermalReceiver on the event hub handler, requires senders to hold the component permission, and
 * records the receiver and a registered flag. stopCollect unregisters that receiver and clears
 * both, so collect can register again later. Registration errors are caught as a Kotlin Result
 * failure and logged instead of being thrown.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.receiver.ThermalReceiver;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import kotlin.jvm.internal.Intrinsics;

public final class DeviceTemperatureCollector implements DataCollector, KoinComponent {
    /**
     * Context resolved once through Koin on first use, for register and unregister calls.
     */
    public final Lazy context = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new TemperatureContextLookup(this));
    /**
     * Receiver currently registered, or null when collection is stopped.
     */
    public ThermalReceiver receiver;
    public boolean registered;

    @Override // com.oplus.sdp.collector.DataCollector
    public final int collect(Bundle params) {
        Object createFailure;
        Intrinsics.checkNotNullParameter(params, "params");
        SceneUtils.queryMetisValue("DeviceTemperatureCollector", "collect device temperature >>");
        try {
            // Both checks keep repeated collect calls from registering a second receiver; only the
            // first call after a stop registers.
            if (!this.registered && this.receiver == null) {
                this.receiver = new ThermalReceiver();
                SceneUtils.queryMetisValue("DeviceTemperatureCollector", "registerDeviceTemperatureReceiver");
                IntentFilter intentFilter = new IntentFilter();
                // Only this action is delivered; the permission and handler passed on the next
                // line limit senders and choose the thread that runs onReceive.
                intentFilter.addAction("oplus.intent.action.THERMAL_LEVEL_CHANGE");
                ((Context) this.context.getValue()).registerReceiver(this.receiver, intentFilter, "oplus.permission.OPLUS_COMPONENT_SAFE", EventHubBus.INSTANCE.handler, 2);
                // Set only after registerReceiver returns, so a throw there leaves registered
                // false.
                this.registered = true;
            }
            // Success and failure share one Object, matching Kotlin's runCatching shape: Unit on
            // success, a Result.Failure holding the exception otherwise.
            createFailure = Unit.INSTANCE;
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        // Only a caught Throwable produces a Failure, so exceptionOrNull is non-null only when
        // registration threw.
        Throwable exceptionOrNull = (createFailure instanceof Result.Failure ? ((Result.Failure) createFailure).exception : null);
        if (exceptionOrNull != null) {
            SceneUtils.queryMetisValue("DeviceTemperatureCollector", MiscUtils.appendErrorMessage(exceptionOrNull, ValueUtils.newStringBuilder("register failure :")));
        }
        return 0;
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void stopCollect(Bundle params) {
        Intrinsics.checkNotNullParameter(params, "params");
        // Requires both fields, so calling stopCollect without a prior successful collect does
        // nothing.
        if (this.receiver != null && this.registered) {
            ((Context) this.context.getValue()).unregisterReceiver(this.receiver);
            // Clearing both fields lets the next collect build and register a fresh receiver.
            this.receiver = null;
            this.registered = false;
            SceneUtils.queryMetisValue("DeviceTemperatureCollector", "unRegisterDeviceTemperatureReceiver");
        }
    }

    @Override // com.oplus.sdp.collector.DataCollector
    public final void init() {
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static DeviceTemperatureCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        /**
         * Built once on first getInstance call through JVM class initialization.
         */
        static final DeviceTemperatureCollector INSTANCE = new DeviceTemperatureCollector();
    }
}

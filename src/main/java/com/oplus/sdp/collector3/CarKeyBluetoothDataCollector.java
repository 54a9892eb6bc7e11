/*
 * Registers and unregisters the car distance listener with the platform Wi-Fi manager, but only on
 * SDK levels above 34; on older levels both calls do nothing. The Context, fact store and listener
 * are all lazy, so register and unregister receive the same listener instance. Failures in either
 * call are caught and logged, and collect always returns 0.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.net.wifi.OplusWifiManager;
import android.os.Build;
import android.os.Bundle;

import com.oplus.app.ShortcutCarDistanceListener;
import org.koin.core.component.KoinComponent;
import com.oplus.sdp.collector.DataCollector;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.Koin;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Lazy;
import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;

public final class CarKeyBluetoothDataCollector implements DataCollector, KoinComponent {
    /**
     * The Context comes from Koin through CarKeyContextProvider on first access.
     */
    public final Lazy context$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CarKeyContextProvider(this));
    /**
     * Read by CarDistanceListener, which casts the fact store to FocusModeReceiver to report
     * connect and disconnect.
     */
    public final Lazy factStoreClient = LazyKt.lazy(FactStoreSupplier.INSTANCE);
    /**
     * Built once by CarDistanceListenerFactory with this collector, so stopCollect removes the
     * same object that collect registered.
     */
    public final Lazy carDistanceListener$delegate = LazyKt.lazy(new CarDistanceListenerFactory());

    static {
        // Creates a lazy collector instance; the result is not kept.
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CarKeyCollectorFactory.INSTANCE);
    }

    @Override
    public final void init() {
    }

    @Override
    public final int collect(Bundle params) {
        Object result;
        try {
            if (Build.VERSION.SDK_INT > 34) {
                SceneUtils.queryMetisInt("CarKeyBluetoothDataCollector", "registerCarDistanceDetectionListener");
                // A new manager wrapper is made on each call; registration goes through it with
                // the value 5 and the shared listener.
                new OplusWifiManager((Context) this.context$delegate.getValue()).registerCarDistanceDetectionListener(5, (ShortcutCarDistanceListener) this.carDistanceListener$delegate.getValue());
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throwable from the Wi-Fi manager becomes a failure result, which is logged below
            // instead of propagating.
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.updateMetisValue("CarKeyBluetoothDataCollector",
                    MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("error:")));
        }
        return 0;
    }

    @Override
    public final void stopCollect(Bundle params) {
        Object result;
        try {
            // Reading the lazy listener here creates it if collect never ran, so it is never null
            // at this check.
            if (Build.VERSION.SDK_INT > 34 && (ShortcutCarDistanceListener) this.carDistanceListener$delegate.getValue() != null) {
                new OplusWifiManager((Context) this.context$delegate.getValue()).unregisterCarDistanceDetectionListener((ShortcutCarDistanceListener) this.carDistanceListener$delegate.getValue());
            }
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        Throwable exception = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
        if (exception != null) {
            SceneUtils.updateMetisValue("CarKeyBluetoothDataCollector",
                    MiscUtils.appendErrorMessage(exception, ValueUtils.newStringBuilder("stopCollect error:")));
        }
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * Function0 for the lazy listener holder; each invoke makes a new CarDistanceListener bound to
     * the enclosing collector.
     */
    public final class CarDistanceListenerFactory extends Lambda implements Function0 {
        public CarDistanceListenerFactory() {
            super(0);
        }

        @Override
        public final Object invoke() {
            return new CarDistanceListener(CarKeyBluetoothDataCollector.this);
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static CarKeyBluetoothDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final CarKeyBluetoothDataCollector INSTANCE = new CarKeyBluetoothDataCollector();
    }
}

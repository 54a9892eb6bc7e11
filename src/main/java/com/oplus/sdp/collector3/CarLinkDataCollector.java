/*
 * Collects car-link data through the car control SDK and feeds the results to the EventHubBus.
 * collect resolves a Context from Koin on first use, asks CarControlCenter for the service status
 * and passes it serviceStatusCallback. Results come back through callbacks, not through collect's
 * return value. Each callback turns a successful result into a task that carries this collector
 * and posts it on the EventHubBus singleton. Each callback also reports an error's code, message
 * and details through SceneUtils.updateMetisValue. The main fact client and the Context are both
 * resolved lazily, so neither lookup happens until first needed.
 */
package com.oplus.sdp.collector3;

import android.content.Context;
import android.os.Bundle;

import com.oplus.carlink.controlsdk.CarControlCallback;
import com.oplus.carlink.controlsdk.CarControlCenter;
import com.oplus.carlink.controlsdk.data.CarInfo;
import com.oplus.carlink.controlsdk.data.CarStatus;
import com.oplus.metis.v2.fact.MainFactClient;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.Lazy;
import com.oplus.sdp.crypto.ContextHolder;
import com.oplus.sdp.database.CollectorTask;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.eventhub.EventHubBus;
import kotlin.jvm.internal.Intrinsics;
import com.oplus.sdp.koin2.KoinProvider;
import org.koin.core.Koin;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.tasks.IndexedTask;
import kotlin.LazyKt;
import com.oplus.sdp.task.ServiceRefreshTask;

public final class CarLinkDataCollector implements DataCollector, KoinProvider {

    /**
     * Equals the 0 that collect returns once the status request has been issued.
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * Assigned in the constructor with a MainFactClientProvider lazy; toFactClient reads it.
     */
    public final Lazy mainFactClient;
    /**
     * SYNCHRONIZED mode makes concurrent first reads wait for a single Koin lookup, so they all
     * see the same Context.
     */
    public final Lazy context = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new CarLinkContextResolver(this));

    /**
     * The three callbacks are assigned in the constructor and capture this collector, which every
     * task they post carries.
     */
    public CarControlCallback serviceStatusCallback;
    public CarControlCallback currentCarCallback;
    public CarControlCallback carStatusCallback;

    static {
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, CarLinkCollectorFactory.INSTANCE);
    }

    public CarLinkDataCollector() {
        ContextHolder.buildFenceKey("CAR_LINK");
        // LazyKt.lazy without a mode uses Kotlin's synchronized default, so FactManager is queried
        // only on the first getValue.
        Lazy factClientLazy = LazyKt.lazy(MainFactClientProvider.INSTANCE);
        this.mainFactClient = factClientLazy;
        this.serviceStatusCallback = new CarControlCallback() {
            @Override
            public final void onResult(Object obj) {
                // The result is typed Void and carries no data; the callback's work is posting
                // task 11 below.
                SceneUtils.queryMetisValue("CarLinkDataCollector", "serviceStatusCallback onResult:" + (Void) obj);
                EventHubBus eventHubBus = EventHubBus.Holder.INSTANCE;
                CarLinkDataCollector carLinkDataCollector = CarLinkDataCollector.this;
                eventHubBus.post(new IndexedTask(carLinkDataCollector, 11));
            }

            @Override
            public final void onError(int errorCode, String errorMessage, String errorDetails) {
                // checkNotNullParameter throws NullPointerException before anything is reported if
                // the SDK passes a null message or details.
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Intrinsics.checkNotNullParameter(errorDetails, "errorDetails");
                SceneUtils.updateMetisValue("CarLinkDataCollector",
                        "serviceStatusCallback,errorCode:" + errorCode + ",errorMessage:" + errorMessage + ",errorDetails:" + errorDetails);
            }
        };
        this.currentCarCallback = new CarControlCallback() {
            @Override
            public final void onResult(Object obj) {
                // The CarInfo goes into the task unchanged, under code 7.
                CarInfo carInfo = (CarInfo) obj;
                EventHubBus eventHubBus = EventHubBus.Holder.INSTANCE;
                CarLinkDataCollector carLinkDataCollector = CarLinkDataCollector.this;
                eventHubBus.post(new CollectorTask(7, carInfo, carLinkDataCollector));
            }

            @Override
            public final void onError(int errorCode, String errorMessage, String errorDetails) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Intrinsics.checkNotNullParameter(errorDetails, "errorDetails");
                SceneUtils.updateMetisValue("CarLinkDataCollector",
                        "currentCarCallback,errorCode:" + errorCode + ",errorMessage:" + errorMessage + ",errorDetails:" + errorDetails);
            }
        };
        this.carStatusCallback = new CarControlCallback() {
            @Override
            public final void onResult(Object obj) {
                // The CarStatus goes into a ServiceRefreshTask under code 10.
                CarStatus carStatus = (CarStatus) obj;
                EventHubBus eventHubBus = EventHubBus.Holder.INSTANCE;
                CarLinkDataCollector carLinkDataCollector = CarLinkDataCollector.this;
                eventHubBus.post(new ServiceRefreshTask(10, carStatus, carLinkDataCollector));
            }

            @Override
            public final void onError(int errorCode, String errorMessage, String errorDetails) {
                Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
                Intrinsics.checkNotNullParameter(errorDetails, "errorDetails");
                SceneUtils.updateMetisValue("CarLinkDataCollector",
                        "carStatusCallback,errorCode:" + errorCode + ",errorMessage:" + errorMessage + ",errorDetails:" + errorDetails);
            }
        };
    }

    /**
     * Forces the lazy fact client and throws NullPointerException if the provider returned null,
     * so a returned client is never null.
     */
    public static final MainFactClient toFactClient(CarLinkDataCollector carLinkDataCollector) {
        Object value = carLinkDataCollector.mainFactClient.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "getValue(...)");
        return (MainFactClient) value;
    }

    @Override
    public final void init() {
    }

    @Override
    public final Koin getKoin() {
        return KoinProvider.KoinProviderDefaults.requireKoin(this);
    }

    @Override
    public final int collect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        SceneUtils.queryMetisValue("CarLinkDataCollector", "collect >>");
        // The first call here triggers the Koin Context lookup. The outcome arrives later through
        // serviceStatusCallback, so the 0 returned below only means the request was issued.
        CarControlCenter.getInstance((Context) this.context.getValue()).getServiceStatus(this.serviceStatusCallback);
        SceneUtils.queryMetisValue("CarLinkDataCollector", "getCarLinkHablits getServiceStatus");
        return 0;
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        // Only checks the bundle and logs; the callbacks stay assigned and nothing here cancels a
        // pending request.
        SceneUtils.queryMetisValue("CarLinkDataCollector", "stopCollect >>");
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static CarLinkDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this class once, on the first getInstance call, so
     * concurrent callers share one instance. The public constructor and CarLinkCollectorFactory
     * can still create other instances.
     */
    private static final class InstanceHolder {
        static final CarLinkDataCollector INSTANCE = new CarLinkDataCollector();
    }
}

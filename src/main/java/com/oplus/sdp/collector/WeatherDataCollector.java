/*
 * Subscribes to weather updates and tears the subscription down again. The constructor only sets
 * up lazy values. The first collect builds a WeatherClient from the Koin-provided Context, stores
 * it in weatherClient, and creates its WeatherObserver, which is then used as the WeatherApi.
 * collect cancels and resubscribes with a WeatherCallback bound to this collector. stopCollect
 * stops that observer and clears the client's observer and context. stopCollect depends on
 * weatherClient, which is set only after collect has run once.
 */
package com.oplus.sdp.collector;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.collector.DataCollector;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.observer.WeatherObserver;
import com.oplus.sdp.weather.WeatherApi;
import com.oplus.sdp.weather.WeatherClient;
import com.oplus.sdp.weather.WeatherSubscription;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WeatherDataCollector implements DataCollector, org.koin.core.component.KoinComponent {

    public final kotlin.Lazy context$delegate;
    public final kotlin.Lazy mainFactClient$delegate;
    /**
     * Stays null until the weatherApi lazy first runs; stopCollect reads it to find the observer
     * to stop.
     */
    public WeatherClient weatherClient;
    public final kotlin.Lazy weatherApi$delegate;

    public WeatherDataCollector() {
        super();
        Object contextLazy = kotlin.LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(this));
        context$delegate = (kotlin.Lazy) contextLazy;
        Object mainFactClientLazy = kotlin.LazyKt.lazy(MainFactClientProvider.instance);
        mainFactClient$delegate = (kotlin.Lazy) mainFactClientLazy;
        // The default lazy mode is synchronized, so the client and observer are built once even if
        // first reads race.
        Object weatherApiLazy = kotlin.LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                WeatherDataCollector weatherDataCollector = WeatherDataCollector.this;
                weatherDataCollector.weatherClient = new WeatherClient((Context) weatherDataCollector.context$delegate.getValue());
                WeatherClient client = WeatherDataCollector.this.weatherClient;
                if (client != null) {
                    MainProcessDiedObserver mainProcessDiedObserver = new MainProcessDiedObserver();
                    Context context = client.context;
                    if (context != null) {
                        // Reuses an observer already on the client instead of creating a second
                        // one.
                        if (client.observer == null) {
                            client.observer = new WeatherObserver(context, mainProcessDiedObserver);
                        }
                        return client.observer;
                    }
                    // A null result is cached by the lazy like any other value. With no context,
                    // this collector stays without a WeatherApi for its lifetime, and collect
                    // subscribes nothing.
                    Logger2.error("WeatherServiceApi", "weather observe client error, context is null!");
                }
                return null;
            }
        });
        weatherApi$delegate = (kotlin.Lazy) weatherApiLazy;
        return;
    }

    public static final class KoinContextProvider extends Lambda implements Function0 {
        public final org.koin.core.component.KoinComponent koinProvider;

        public KoinContextProvider(final org.koin.core.component.KoinComponent koinProvider) {
            super(0);
            this.koinProvider = koinProvider;
            return;
        }

        @Override
        public final Object invoke() {
            org.koin.core.component.KoinComponent koinComponent = this.koinProvider;
            // Uses the same lookup as the other Koin components: a scope component's own scope,
            // otherwise the root scope.
            return (koinComponent instanceof org.koin.core.component.KoinScopeComponent ? ((org.koin.core.component.KoinScopeComponent) koinComponent).getScope() : koinComponent.getKoin().getScopeRegistry().getRootScope())
                    .get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        }
    }

    public static final class MainFactClientProvider extends Lambda implements Function0 {
        public static final MainFactClientProvider instance = new MainFactClientProvider();

        public MainFactClientProvider() {
            super(0);
            return;
        }

        @Override
        public final Object invoke() {
            return FactManager.getInstance().getMainFactClient();
        }
    }

    @Override
    public final int collect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        // The first read runs the initializer above; afterwards the same cached object is
        // cancelled and then resubscribed.
        WeatherSubscription subscription = (WeatherApi) weatherApi$delegate.getValue();
        if (subscription != null) {
            // Cancelled before every subscribe, including on the first collect, when nothing has
            // been subscribed yet.
            subscription.cancel();
        }
        WeatherApi weatherApi = (WeatherApi) weatherApi$delegate.getValue();
        if (weatherApi != null) {
            weatherApi.subscribe(new WeatherCallback(this));
        }
        // Always reports success, even when the WeatherApi is null and nothing was subscribed.
        return 0;
    }

    @Override
    public final org.koin.core.Koin getKoin() {
        return org.koin.core.component.KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        WeatherClient weatherClient = this.weatherClient;
        if (weatherClient != null) {
            WeatherObserver observer = weatherClient.observer;
            if (observer != null) {
                // After stop, the observer reference is cleared and the client loses its context,
                // while weatherClient itself stays set.
                observer.stop();
                weatherClient.observer = null;
            }
            weatherClient.context = null;
        }
    }

    /**
     * The one instance, created on first use; the fact collector facade starts and stops it.
     */
    public static WeatherDataCollector getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        static final WeatherDataCollector INSTANCE = new WeatherDataCollector();
    }
}

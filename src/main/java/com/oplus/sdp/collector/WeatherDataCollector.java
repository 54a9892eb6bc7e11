package com.oplus.sdp.collector;

import android.content.Context;
import android.os.Bundle;

import com.oplus.metis.v2.fact.FactManager;
import com.oplus.sdp.base.DataCollector;
import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.logger.LogUtils;
import com.oplus.sdp.observer.WeatherObserver;
import com.oplus.sdp.weather.WeatherApi;
import com.oplus.sdp.weather.WeatherClient;
import com.oplus.sdp.weather.WeatherSubscription;

import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Subscribes to weather updates through a WeatherObserver built from the injected Context.
 * stopCollect tears that observer down.
 */
public final class WeatherDataCollector implements DataCollector, com.oplus.sdp.v30.a {

    public final com.oplus.sdp.iu.c context$delegate;
    public final com.oplus.sdp.iu.j mainFactClient$delegate;
    public WeatherClient weatherClient;
    public final com.oplus.sdp.iu.j weatherApi$delegate;

    public WeatherDataCollector() {
        super();
        Object contextLazy = com.oplus.sdp.c20.f.f(LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(this));
        context$delegate = (com.oplus.sdp.iu.c) contextLazy;
        Object mainFactClientLazy = com.oplus.sdp.c20.f.g(MainFactClientProvider.instance);
        mainFactClient$delegate = (com.oplus.sdp.iu.j) mainFactClientLazy;
        // Building the API also stores the new WeatherClient in the field, which stopCollect needs
        // to reach the observer. Yields null when the client has no context.
        Object weatherApiLazy = com.oplus.sdp.c20.f.g(new Function0() {
            @Override
            public final Object invoke() {
                WeatherDataCollector weatherDataCollector = WeatherDataCollector.this;
                weatherDataCollector.weatherClient = new WeatherClient((Context) weatherDataCollector.context$delegate.getValue());
                WeatherClient client = WeatherDataCollector.this.weatherClient;
                if (client != null) {
                    MainProcessDiedObserver mainProcessDiedObserver = new MainProcessDiedObserver();
                    Context context = client.context;
                    if (context != null) {
                        // An existing observer on the client is reused rather than replaced.
                        if (client.observer == null) {
                            client.observer = new WeatherObserver(context, mainProcessDiedObserver);
                        }
                        return client.observer;
                    }
                    LogUtils.error("WeatherServiceApi", "weather observe client error, context is null!");
                }
                return null;
            }
        });
        weatherApi$delegate = (com.oplus.sdp.iu.j) weatherApiLazy;
        return;
    }

    public static final class KoinContextProvider extends Lambda implements Function0 {
        public final com.oplus.sdp.v30.a koinProvider;

        public KoinContextProvider(final com.oplus.sdp.v30.a koinProvider) {
            super(0);
            this.koinProvider = koinProvider;
            return;
        }

        @Override
        public final Object invoke() {
            com.oplus.sdp.v30.a koinComponent = this.koinProvider;
            return (koinComponent instanceof com.oplus.sdp.v30.b ? ((com.oplus.sdp.v30.b) koinComponent).h() : koinComponent.getKoin().a_4.d)
                    .a(null, Reflection.getOrCreateKotlinClass(Context.class), null);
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
        // The API object is also the subscription. Any earlier subscription is cancelled before a
        // new one is made, so repeated collect calls start from a cancelled one.
        WeatherSubscription subscription = (WeatherApi) weatherApi$delegate.getValue();
        if (subscription != null) {
            subscription.cancel();
        }
        WeatherApi weatherApi = (WeatherApi) weatherApi$delegate.getValue();
        if (weatherApi != null) {
            weatherApi.subscribe(new WeatherCallback(this));
        }
        // Always 0, even when no API could be built.
        return 0;
    }

    @Override
    public final com.oplus.sdp.u30.b getKoin() {
        return com.oplus.sdp.v30.a.a_2.a(this);
    }

    @Override
    public final void init() {
    }

    @Override
    public final void stopCollect(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "params");
        // Does nothing when the API was never built, because only that lazy sets weatherClient.
        // Otherwise the observer is stopped, and both it and the client's context are cleared.
        WeatherClient weatherClient = this.weatherClient;
        if (weatherClient != null) {
            WeatherObserver observer = weatherClient.observer;
            if (observer != null) {
                observer.stop();
                weatherClient.observer = null;
            }
            weatherClient.context = null;
        }
    }
}

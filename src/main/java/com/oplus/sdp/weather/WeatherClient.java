package com.oplus.sdp.weather;

import android.content.Context;

import com.oplus.sdp.observer.WeatherObserver;

/**
 * Holds the context the weather api is built from and the observer built on it; both are cleared
 * when collection stops.
 */
public final class WeatherClient {
    public Context context;
    public WeatherObserver observer;

    public WeatherClient(Context context) {
        this.context = context;
    }
}

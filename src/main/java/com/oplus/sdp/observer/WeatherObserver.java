package com.oplus.sdp.observer;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.eventhub.EventHubBus;
import com.oplus.sdp.weather.WeatherApi;

/**
 * Watches the weather service's city weather data. A subscriber hears onSuccess on each change
 * of the data, and onFail when the weather provider cannot be watched.
 */
public final class WeatherObserver implements WeatherApi {
    private static final String TAG = "WeatherServiceApi";
    public static final Uri WEATHER_URI = Uri.parse("content://com.oplus.weather.provider.data/city_info_weather");

    public final Context context;
    public final MainProcessDiedObserver processObserver;
    public ContentObserver contentObserver;

    public WeatherObserver(Context context, MainProcessDiedObserver processObserver) {
        this.context = context;
        this.processObserver = processObserver;
    }

    @Override
    public final synchronized void subscribe(final WeatherApi.Callback callback) {
        cancel();
        ContentObserver observer = new ContentObserver(EventHubBus.INSTANCE.handler) {
            @Override
            public void onChange(boolean selfChange) {
                callback.onSuccess();
            }
        };
        try {
            context.getContentResolver().registerContentObserver(WEATHER_URI, true, observer);
            contentObserver = observer;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "weather observe error: " + e.getMessage());
            callback.onFail(String.valueOf(e.getMessage()));
        }
    }

    @Override
    public final synchronized void cancel() {
        ContentObserver observer = contentObserver;
        if (observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
            contentObserver = null;
        }
    }

    public final void stop() {
        cancel();
    }
}

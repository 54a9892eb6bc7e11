package com.oplus.sdp.weather;

/**
 * Subscribes to weather updates of the weather service. The api is its own subscription.
 */
public interface WeatherApi extends WeatherSubscription {
    void subscribe(Callback callback);

    /** Hears whether the subscription delivers an update or fails. */
    interface Callback {
        void onSuccess();

        void onFail(String message);
    }
}

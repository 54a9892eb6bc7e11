package com.oplus.sdp.weather;

/**
 * A running weather subscription; cancel stops the updates.
 */
public interface WeatherSubscription {
    void cancel();
}

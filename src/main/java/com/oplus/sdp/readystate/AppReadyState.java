package com.oplus.sdp.readystate;

/**
 * The weather app's last reported ready state, kept in memory for the process (0 means not ready,
 * 1 ready). WeatherAdapter sets it from each state event and restores it from preferences at init.
 */
public final class AppReadyState {
    public static volatile int state;

    private AppReadyState() {
    }

    public static void setState(int newState) {
        state = newState;
    }
}

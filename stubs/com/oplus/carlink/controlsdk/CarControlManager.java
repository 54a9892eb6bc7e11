package com.oplus.carlink.controlsdk;

import android.content.Context;

/**
 * Stand-in for the car-link control SDK's manager: the application context it would hold (null:
 * nothing here initialises it).
 */
public final class CarControlManager {
    private static final CarControlManager INSTANCE = new CarControlManager();

    private volatile Context context;

    private CarControlManager() {
    }

    public static CarControlManager getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }
}

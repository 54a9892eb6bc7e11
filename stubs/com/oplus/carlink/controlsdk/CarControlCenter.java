package com.oplus.carlink.controlsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the car-link control SDK's entry point. There is no car-link service here: every
 * query answers onError(ERROR_SERVICE_UNAVAILABLE) on the main thread.
 */
public class CarControlCenter {
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;

    private static volatile CarControlCenter instance;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private CarControlCenter() {
    }

    public static CarControlCenter getInstance(Context context) {
        if (instance == null) {
            synchronized (CarControlCenter.class) {
                if (instance == null) {
                    instance = new CarControlCenter();
                }
            }
        }
        return instance;
    }

    /** Runs the task on the main thread. */
    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public void getServiceStatus(CarControlCallback<Void> callback) {
        unavailable(callback, "getServiceStatus");
    }

    public void getCurrentCar(CarControlCallback<?> callback) {
        unavailable(callback, "getCurrentCar");
    }

    public void getCarStatus(String companyId, String carId, CarControlCallback<?> callback) {
        unavailable(callback, "getCarStatus");
    }

    private static void unavailable(CarControlCallback<?> callback, String what) {
        if (callback != null) {
            post(() -> callback.onError(ERROR_SERVICE_UNAVAILABLE, "car link service unavailable", what));
        }
    }
}

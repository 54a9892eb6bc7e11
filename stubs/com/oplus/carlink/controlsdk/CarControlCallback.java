package com.oplus.carlink.controlsdk;

/**
 * Stand-in for the car-link control SDK's result callback.
 */
public abstract class CarControlCallback<T> {
    public abstract void onResult(T result);

    public abstract void onError(int code, String message, String detail);
}

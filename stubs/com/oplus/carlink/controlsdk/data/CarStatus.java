package com.oplus.carlink.controlsdk.data;

/**
 * Stand-in for the car-link control SDK's car status record: plain fields.
 */
public class CarStatus {
    public String carId;
}

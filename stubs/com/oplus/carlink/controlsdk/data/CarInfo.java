package com.oplus.carlink.controlsdk.data;

/**
 * Stand-in for the car-link control SDK's car record: plain fields.
 */
public class CarInfo {
    public String companyId;
    public String carId;
}

package com.oplus.carlink.controlsdk.data;

import android.os.Bundle;

/**
 * Stand-in for the car-link control SDK's car status record: plain fields.
 */
public class CarStatus {
    public String carId;
    public Bundle status = new Bundle();
}

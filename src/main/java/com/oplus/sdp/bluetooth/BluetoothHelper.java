package com.oplus.sdp.bluetooth;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;

/**
 * Bluetooth checks shared by the collectors.
 */
public final class BluetoothHelper {
    private BluetoothHelper() {
    }

    /**
     * True when the device reports the car-audio class. A device without a class, or one whose
     * class cannot be read without permission, is not taken for a car.
     */
    public static boolean isCarBluetooth(BluetoothDevice device) {
        try {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            return bluetoothClass != null && bluetoothClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO;
        } catch (SecurityException e) {
            return false;
        }
    }
}

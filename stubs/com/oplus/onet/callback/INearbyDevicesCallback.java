package com.oplus.onet.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ONet SDK's nearby-devices change callback; by default it ignores changes.
 */
public interface INearbyDevicesCallback extends IInterface {
    void onNearbyDevicesChanged(Bundle devices);

    abstract class Stub extends Binder implements INearbyDevicesCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public void onNearbyDevicesChanged(Bundle devices) {
        }
    }
}

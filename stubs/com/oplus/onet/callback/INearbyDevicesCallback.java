package com.oplus.onet.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the ONet SDK's nearby-devices change callback binder.
 */
public interface INearbyDevicesCallback extends IInterface {
    abstract class Stub extends Binder implements INearbyDevicesCallback {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

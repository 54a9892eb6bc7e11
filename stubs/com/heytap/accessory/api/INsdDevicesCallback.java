package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (INsdDevicesCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface INsdDevicesCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.INsdDevicesCallback";

    abstract class Stub extends Binder implements INsdDevicesCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static INsdDevicesCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof INsdDevicesCallback) {
                return (INsdDevicesCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements INsdDevicesCallback {
            private final IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }
        }
    }
}

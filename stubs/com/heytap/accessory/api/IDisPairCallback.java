package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (IDisPairCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface IDisPairCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IDisPairCallback";

    abstract class Stub extends Binder implements IDisPairCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDisPairCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDisPairCallback) {
                return (IDisPairCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDisPairCallback {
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

package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (IDeathCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface IDeathCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IDeathCallback";

    abstract class Stub extends Binder implements IDeathCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDeathCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDeathCallback) {
                return (IDeathCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDeathCallback {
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

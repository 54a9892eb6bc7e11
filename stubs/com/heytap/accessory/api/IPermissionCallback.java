package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (IPermissionCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface IPermissionCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IPermissionCallback";

    abstract class Stub extends Binder implements IPermissionCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPermissionCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPermissionCallback) {
                return (IPermissionCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IPermissionCallback {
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

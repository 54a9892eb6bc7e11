package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (IQRCodeContentCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface IQRCodeContentCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IQRCodeContentCallback";

    abstract class Stub extends Binder implements IQRCodeContentCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IQRCodeContentCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IQRCodeContentCallback) {
                return (IQRCodeContentCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IQRCodeContentCallback {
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

package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (ILanCacheIpServiceCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface ILanCacheIpServiceCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.ILanCacheIpServiceCallback";

    abstract class Stub extends Binder implements ILanCacheIpServiceCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ILanCacheIpServiceCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ILanCacheIpServiceCallback) {
                return (ILanCacheIpServiceCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements ILanCacheIpServiceCallback {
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

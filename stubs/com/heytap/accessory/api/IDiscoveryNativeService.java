package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of the accessory framework's native discovery service (IDiscoveryNativeService);
 * remote callers hold it through Stub.Proxy.
 */
public interface IDiscoveryNativeService extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IDiscoveryNativeService";

    abstract class Stub extends Binder implements IDiscoveryNativeService {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IDiscoveryNativeService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDiscoveryNativeService) {
                return (IDiscoveryNativeService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IDiscoveryNativeService {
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

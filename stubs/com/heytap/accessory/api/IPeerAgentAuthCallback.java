package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder callback of the accessory framework (IPeerAgentAuthCallback); the service side holds it through
 * Stub.Proxy and the app side extends Stub.
 */
public interface IPeerAgentAuthCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IPeerAgentAuthCallback";

    abstract class Stub extends Binder implements IPeerAgentAuthCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPeerAgentAuthCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IPeerAgentAuthCallback) {
                return (IPeerAgentAuthCallback) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IPeerAgentAuthCallback {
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

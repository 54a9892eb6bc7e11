package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the accessory framework's binder callback IDeathCallback: the service side turns the
 * binder it receives into one with Stub.asInterface.
 */
public interface IDeathCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IDeathCallback";

    abstract class Stub extends Binder implements IDeathCallback {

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

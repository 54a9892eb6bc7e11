package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the accessory framework's binder callback IDisScanCallback: the service side turns the
 * binder it receives into one with Stub.asInterface.
 */
public interface IDisScanCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IDisScanCallback";

    abstract class Stub extends Binder implements IDisScanCallback {

        public static IDisScanCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IDisScanCallback) {
                return (IDisScanCallback) local;
            }
            return new Proxy(binder);
        }

        public static class Proxy implements IDisScanCallback {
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

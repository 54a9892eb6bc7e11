package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the accessory framework's binder callback IMsgExpCallback: the framework manager's service
 * side wraps the binder it receives in Stub.Proxy.
 */
public interface IMsgExpCallback extends IInterface {

    abstract class Stub extends Binder implements IMsgExpCallback {

        public static class Proxy implements IMsgExpCallback {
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

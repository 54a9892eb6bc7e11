package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the accessory framework's binder callback IPeerAgentAuthCallback: the framework manager's service
 * side wraps the binder it receives in Stub.Proxy.
 */
public interface IPeerAgentAuthCallback extends IInterface {

    abstract class Stub extends Binder implements IPeerAgentAuthCallback {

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

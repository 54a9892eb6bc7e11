package com.oplus.aiunit.core;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface of one AI unit served by the AI-unit service (IService.getUnit); remote
 * callers hold it through Stub.Proxy.
 */
public interface IUnit extends IInterface {
    String DESCRIPTOR = "com.oplus.aiunit.core.IUnit";

    abstract class Stub extends Binder implements IUnit {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IUnit asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUnit) {
                return (IUnit) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static class Proxy implements IUnit {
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

package com.oplus.utrace.lib;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the UTrace core service's binder interface (sendTraceFiles). The proxy sends the
 * Bundle over the given binder as an ordinary transaction.
 */
public interface IUTraceInterface extends IInterface {
    String DESCRIPTOR = "com.oplus.utrace.lib.IUTraceInterface";

    Bundle sendTraceFiles(Bundle req) throws RemoteException;

    abstract class Stub extends Binder implements IUTraceInterface {
        static final int TRANSACTION_sendTraceFiles = IBinder.FIRST_CALL_TRANSACTION;

        public static IUTraceInterface asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IUTraceInterface) {
                return (IUTraceInterface) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final class Proxy implements IUTraceInterface {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public Bundle sendTraceFiles(Bundle req) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeBundle(req);
                    this.remote.transact(TRANSACTION_sendTraceFiles, data, reply, 0);
                    reply.readException();
                    return reply.readBundle(getClass().getClassLoader());
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

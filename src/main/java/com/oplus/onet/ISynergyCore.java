/*
 * Binder interface with a single call, activate. Stub checks the descriptor on transaction 1, then
 * runs activate and writes an empty success reply. It answers INTERFACE_TRANSACTION with the
 * descriptor and passes other codes to Binder. Proxy and Default return a null binder and do
 * nothing in activate.
 */
package com.oplus.onet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISynergyCore extends IInterface {
    void activate();

    public static abstract class Stub extends Binder implements ISynergyCore {
        public Stub() {
            attachInterface(this, "com.oplus.onet.ISynergyCore");
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code 1 equals FIRST_CALL_TRANSACTION.
            if (code == 1) {
                // Throws SecurityException unless the caller wrote this same descriptor first.
                data.enforceInterface("com.oplus.onet.ISynergyCore");
                activate();
                reply.writeNoException();
                return true;
            } else if (code != IBinder.INTERFACE_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            } else {
                reply.writeString("com.oplus.onet.ISynergyCore");
                return true;
            }
        }

        public static class Proxy implements ISynergyCore {

            @Override
            public final IBinder asBinder() {
                // With a null binder and an empty activate, calls through Proxy reach no other
                // process.
                return null;
            }

            @Override
            public void activate() {

            }
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    class Default implements ISynergyCore {

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public void activate() {

        }
    }
}

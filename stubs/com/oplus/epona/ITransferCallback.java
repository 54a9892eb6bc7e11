package com.oplus.epona;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.epona.Response;

/**
 * Stand-in for the Epona IPC framework's binder callback that carries a Response back to the
 * caller.
 */
public interface ITransferCallback extends IInterface {
    String DESCRIPTOR = "com.oplus.epona.ITransferCallback";

    void onResponse(Response response) throws RemoteException;

    abstract class Stub extends Binder implements ITransferCallback {
        static final int TRANSACTION_onResponse = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_onResponse) {
                data.enforceInterface(DESCRIPTOR);
                onResponse(data.readInt() != 0 ? Response.CREATOR.createFromParcel(data) : null);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }
}

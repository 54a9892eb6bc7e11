package com.heytap.accessory.api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for the accessory framework's binder callback IOOBKAidlCallback: the app side extends
 * Stub, which dispatches the framework's calls (state, reset, received data) to its methods.
 */
public interface IOOBKAidlCallback extends IInterface {
    String DESCRIPTOR = "com.heytap.accessory.api.IOOBKAidlCallback";

    void onStateChanged(boolean b) throws RemoteException;

    void onReset() throws RemoteException;

    void onDataReceived(byte[] array, boolean b) throws RemoteException;

    void onData(byte[] array) throws RemoteException;

    abstract class Stub extends Binder implements IOOBKAidlCallback {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    onStateChanged(data.readInt() != 0);
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    onReset();
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    onDataReceived(data.createByteArray(), data.readInt() != 0);
                    return true;
                case 4:
                    data.enforceInterface(DESCRIPTOR);
                    onData(data.createByteArray());
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }
}

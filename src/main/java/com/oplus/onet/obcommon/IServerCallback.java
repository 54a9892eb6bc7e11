/*
 * Binder interface for a one-method callback that carries a result code and a byte array from one
 * process to another. Stub receives transactions and unpacks them into onResult. Proxy wraps a
 * remote IBinder and packs the same fields in the same order: interface token, int, then byte
 * array, so both sides must stay in step. The array travels both ways, because the Stub writes it
 * back into the reply after onResult returns and the Proxy reads it into the caller's array.
 * Default does nothing and has no binder.
 */
package com.oplus.onet.obcommon;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServerCallback extends IInterface {
    void onResult(int resCode, byte[] message) throws RemoteException;

    abstract class Stub extends Binder implements IServerCallback {
        public static final int FALLBACK_CODE;

        static {
            FALLBACK_CODE = 0;
        }

        public Stub() {
            attachInterface(this, "com.oplus.onet.obcommon.IServerCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                // 1598968902 is the interface descriptor query
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.oplus.onet.obcommon.IServerCallback");
                return true;
            }
            // enforceInterface rejects a parcel whose token is not this descriptor before any
            // field is read.
            data.enforceInterface("com.oplus.onet.obcommon.IServerCallback");
            int resCode = data.readInt();
            byte[] message = data.createByteArray();
            onResult(resCode, message);
            reply.writeNoException();
            // Writing the array back after onResult lets changes made to it in this process reach
            // the caller.
            reply.writeByteArray(message);
            return true;
        }

        public static class Proxy implements IServerCallback {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public final void onResult(int resCode, byte[] message) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.onet.obcommon.IServerCallback");
                    _data.writeInt(resCode);
                    _data.writeByteArray(message);
                    if (!this.remote.transact(1, _data, _reply, 0)) {
                        int fallbackCode = IServerCallback.Stub.FALLBACK_CODE;
                    }
                    _reply.readException();
                    // readByteArray fills the caller's own array in place, and Parcel throws a
                    // RuntimeException if the reply's array length differs from message.length.
                    _reply.readByteArray(message);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return remote;
            }
        }
    }

    /**
     * No-op implementation whose asBinder returns null, so it has no Binder identity and cannot be
     * sent to another process.
     */
    class Default implements IServerCallback{

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void onResult(int resCode, byte[] message) throws RemoteException {

        }
    }

}

/*
 * Declares a two-method Binder callback for reporting the outcome of a file transfer, with
 * receiving, encoding and empty-default classes. Stub.onTransact maps code 1 to onTransferResult
 * and code 2 to onTransferError. Each branch checks the interface token and reads the string
 * fields before the trailing int. Proxy writes requests in that same order, and Default ignores
 * both calls.
 */
package com.oplus.onet.dbr;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFileTransferResultCallback extends IInterface {
    void onTransferError(int code, String message, String detail) throws RemoteException;

    void onTransferResult(int code, String message) throws RemoteException;

    public static abstract class Stub extends Binder implements IFileTransferResultCallback {
        public static final int RESULT_OK = 0;

        public Stub() {
            // Registers this object under the descriptor so a same-process queryLocalInterface
            // returns it.
            attachInterface(this, "com.oplus.onet.dbr.IFileTransferResultCallback");
        }

        public static void asInterface(IBinder binder) {
            if (binder == null) {
                return;
            }
            IInterface local = binder.queryLocalInterface("com.oplus.onet.dbr.IFileTransferResultCallback");
            if (local != null && (local instanceof IFileTransferResultCallback)) {
                IFileTransferResultCallback callback = (IFileTransferResultCallback) local;
            }
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Nested checks route each code: code 1 reaches the bottom block, code 2 the middle
            // block, and the descriptor query the innermost branch; anything else goes to Binder.
            if (code != 1) {
                if (code != 2) {
                    // 1598968902 is the interface descriptor transaction
                    if (code != 1598968902) {
                        return super.onTransact(code, data, reply, flags);
                    }
                    reply.writeString("com.oplus.onet.dbr.IFileTransferResultCallback");
                    return true;
                }
                data.enforceInterface("com.oplus.onet.dbr.IFileTransferResultCallback");
                // Message and detail are read into locals before the int because they precede it
                // on the wire while onTransferError takes the code first; a request of "x", "y", 5
                // becomes onTransferError(5, "x", "y").
                String message = data.readString();
                String detail = data.readString();
                onTransferError(data.readInt(), message, detail);
                reply.writeNoException();
                return true;
            }
            data.enforceInterface("com.oplus.onet.dbr.IFileTransferResultCallback");
            // Same ordering rule for code 1: the string comes before the int, so it is read first.
            String message = data.readString();
            onTransferResult(data.readInt(), message);
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements IFileTransferResultCallback {
            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return null;
            }

            @Override // com.oplus.onet.dbr.IFileTransferResultCallback
            public final void onTransferError(int code, String message, String detail) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IFileTransferResultCallback");
                    // Writes message, detail and code in the order the code 2 branch of onTransact
                    // reads them.
                    data.writeString(message);
                    data.writeString(detail);
                    data.writeInt(code);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override // com.oplus.onet.dbr.IFileTransferResultCallback
            public final void onTransferResult(int code, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.onet.dbr.IFileTransferResultCallback");
                    // String then int, as the code 1 branch expects.
                    data.writeString(message);
                    data.writeInt(code);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * Ignores both results and returns a null binder.
     */
    class Default implements IFileTransferResultCallback {
        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return null;
        }

        @Override // com.oplus.onet.dbr.IFileTransferResultCallback
        public final void onTransferResult(int code, String message) throws RemoteException {}

        @Override // com.oplus.onet.dbr.IFileTransferResultCallback
        public final void onTransferError(int code, String message, String detail) throws RemoteException {}
    }
}

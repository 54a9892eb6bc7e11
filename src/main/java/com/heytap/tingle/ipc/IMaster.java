/*
 * Defines a Binder interface whose server-side Stub answers one custom transaction by returning
 * the serving process's Linux user id, and also answers the standard descriptor query. Every other
 * transaction code falls through to Binder's default handling. A caller sends code 4 with the
 * interface token written first, then reads an exception header followed by one int.
 */
package com.heytap.tingle.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.system.Os;

public interface IMaster extends IInterface {

    public static abstract class Stub extends Binder implements IMaster {

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process.
            this.attachInterface(this, "com.heytap.tingle.ipc.IMaster");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            int uid = 0;
            if (code != 4) {
                if (code == IBinder.INTERFACE_TRANSACTION) {
                    reply.writeString("com.heytap.tingle.ipc.IMaster");
                    return true;
                }
                return super.onTransact(code, data, reply, flags);
            } else {
                // enforceInterface rejects a parcel whose leading token is not this descriptor, so
                // a caller must write the token before the call.
                data.enforceInterface("com.heytap.tingle.ipc.IMaster");
                uid = Os.getuid();
                reply.writeNoException();
                reply.writeInt(uid);
                return true;
            }
        }

        public static class Proxy implements IMaster {
            @Override
            public final IBinder asBinder() {
                return null;
            }
        }
    }

    public static class Default implements IMaster {
        @Override
        public final IBinder asBinder() {
            return null;
        }
    }
}

/*
 * Binder interface whose Stub answers one call by returning the uid of the process hosting the
 * Stub. It answers INTERFACE_TRANSACTION with the descriptor and sends any other code to Binder's
 * default handling. Proxy and Default carry no binder.
 */
package com.oplus.tingle.ipc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.system.Os;

public interface IMaster extends IInterface {

    public static abstract class Stub extends Binder implements IMaster {
        /**
         * FIRST_CALL_TRANSACTION is 1, so clients must send code 4 to get the uid.
         */
        private static final int TRANSACTION_METHOD_GET_PROCESS_UID= (FIRST_CALL_TRANSACTION + 3);

        public Stub() {
            attachInterface(this, "com.oplus.tingle.ipc.IMaster");
        }

        @Override
        public boolean onTransact(int code,Parcel data,Parcel reply,int flags) throws RemoteException {
            switch(code) {
                case TRANSACTION_METHOD_GET_PROCESS_UID:
                    data.enforceInterface("com.oplus.tingle.ipc.IMaster");
                    // Os.getuid gives the serving process's own uid, not the caller's.
                    int uid = Os.getuid();
                    reply.writeNoException();
                    // The reply holds the no-exception header before the int, so a client reads
                    // the exception status and then the uid.
                    reply.writeInt(uid);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.oplus.tingle.ipc.IMaster");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
        public static class Proxy implements IMaster {

            @Override
            public final IBinder asBinder() {
                // Proxy holds no remote binder, so it cannot forward any call.
                return null;
            }

        }

        @Override
        public final IBinder asBinder() {
            return this;
        }
    }

    class Default implements IMaster {

        @Override
        public final IBinder asBinder() {
            return null;
        }
    }

}

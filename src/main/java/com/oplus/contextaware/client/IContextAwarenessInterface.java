/*
 * Declares a Binder request interface: a caller sends a Bundle plus a callback binder and gets a
 * result Bundle back. Stub.onTransact serves transaction 1 by unpacking those in order, wrapping
 * the callback binder with IContextAwarenessCallBack.Stub.asInterface and calling request. The
 * reply holds the no-exception marker, then the result Bundle, then the input Bundle again, each
 * behind a presence flag. Proxy and Default both return null from request and from asBinder.
 */
package com.oplus.contextaware.client;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContextAwarenessInterface extends IInterface {
    Bundle request(Bundle bundle, IContextAwarenessCallBack callBack) throws RemoteException;

    abstract class Stub extends Binder implements IContextAwarenessInterface {

        public static class Proxy implements IContextAwarenessInterface {
            @Override
            public final IBinder asBinder() {
                return null;
            }

            @Override
            public final Bundle request(Bundle bundle, IContextAwarenessCallBack callBack) throws RemoteException {
                return null;
            }
        }

        public Stub() {
            attachInterface(this, "com.oplus.contextaware.client.IContextAwarenessInterface");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle bundle;
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        data.enforceInterface("com.oplus.contextaware.client.IContextAwarenessInterface");
                        // Two leading ints are read and dropped to keep the read position in step
                        // with the sender's layout; neither one reaches request.
                        data.readInt();
                        data.readInt();
                        if (data.readInt() != 0) {
                            bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle = null;
                        }
                        // A null binder gives a null callback, because asInterface returns null
                        // for it.
                        Bundle request = request(bundle, IContextAwarenessCallBack.Stub.asInterface(data.readStrongBinder()));
                        reply.writeNoException();
                        // The result goes first and the possibly changed input Bundle second; the
                        // sender must read them in this order, each behind its 0/1 flag.
                        if (request != null) {
                            reply.writeInt(1);
                            request.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        if (bundle != null) {
                            reply.writeInt(1);
                            bundle.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.oplus.contextaware.client.IContextAwarenessInterface");
                return true;
            }
        }
    }

    class Default implements IContextAwarenessInterface {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final Bundle request(Bundle bundle, IContextAwarenessCallBack callBack) throws RemoteException {
            return null;
        }
    }
}

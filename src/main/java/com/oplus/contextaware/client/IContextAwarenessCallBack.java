/*
 * Defines a Binder callback through which one process hands an event, made of two ints and an
 * optional Bundle, to another. A caller holding a remote binder goes through Proxy, which packs
 * the descriptor token, both ints, a presence flag and the Bundle into a Parcel and sends
 * transaction 1. On the receiving side Stub.onTransact checks the token, unpacks the same fields
 * in the same order and calls onEvent. The reply carries the no-exception marker and the Bundle
 * back, and Proxy reads that Bundle into the caller's object. Default ignores every event and has
 * no binder.
 */
package com.oplus.contextaware.client;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IContextAwarenessCallBack extends IInterface {
    void onEvent(int eventType, int eventArg, Bundle bundle) throws RemoteException;

    abstract class Stub extends Binder implements IContextAwarenessCallBack {
        public static final int transactionCode = 0;

        public static class Proxy implements IContextAwarenessCallBack {
            /**
             * Binder of the receiving process; every onEvent call made on this Proxy is sent
             * through it.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public final IBinder asBinder() {
                return this.remote;
            }

            @Override
            public final void onEvent(int eventType, int eventArg, Bundle bundle) throws RemoteException {
                // Both parcels come from the shared pool and are handed back in the finally block,
                // even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.contextaware.client.IContextAwarenessCallBack");
                    data.writeInt(eventType);
                    data.writeInt(eventArg);
                    // The int flag before the Bundle lets the receiver tell a null Bundle (0) from
                    // a present one (1); Stub reads the flag at the same position.
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (!this.remote.transact(1, data, reply, 0)) {
                        // No default implementation is used; the reply is read regardless.
                        int defaultCode = Stub.transactionCode;
                    }
                    // Rethrows on this side any exception the receiver recorded in the reply,
                    // before the rest of the reply is read.
                    reply.readException();
                    // When the receiver is this Stub, a flag of 1 comes back only if a Bundle was
                    // sent, so bundle is non-null whenever it is refilled from the reply.
                    if (reply.readInt() != 0) {
                        bundle.readFromParcel(reply);
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        public Stub() {
            // Registers this object under the descriptor, so asInterface in the same process finds
            // it and skips the Proxy.
            attachInterface(this, "com.oplus.contextaware.client.IContextAwarenessCallBack");
        }

        /**
         * Returns null for a null binder. It returns the local object itself when the binder lives
         * in this process and implements the interface, and otherwise a Proxy that marshals each
         * call.
         */
        public static IContextAwarenessCallBack asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.oplus.contextaware.client.IContextAwarenessCallBack");
            return (localInterface == null || !(localInterface instanceof IContextAwarenessCallBack)) ? new Proxy(iBinder) : (IContextAwarenessCallBack) localInterface;
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Bundle bundle;
            // A transaction with this fixed code is answered with the descriptor string alone,
            // without the token check that code 1 needs.
            if (code != 1598968902) {
                switch (code) {
                    case 1:
                        // Throws SecurityException when the sender's token does not match the
                        // descriptor, so fields are read only from a parcel written under this
                        // interface.
                        data.enforceInterface("com.oplus.contextaware.client.IContextAwarenessCallBack");
                        int eventType = data.readInt();
                        int eventArg = data.readInt();
                        if (data.readInt() != 0) {
                            bundle = (Bundle) Bundle.CREATOR.createFromParcel(data);
                        } else {
                            bundle = null;
                        }
                        // onEvent may change the Bundle; whatever it holds afterwards is written
                        // back so the Proxy can copy it into the caller's object.
                        onEvent(eventType, eventArg, bundle);
                        reply.writeNoException();
                        if (bundle != null) {
                            reply.writeInt(1);
                            bundle.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    default:
                        // Any other code falls through to Binder's own handling.
                        return super.onTransact(code, data, reply, flags);
                }
            } else {
                reply.writeString("com.oplus.contextaware.client.IContextAwarenessCallBack");
                return true;
            }
        }
    }

    class Default implements IContextAwarenessCallBack {
        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void onEvent(int eventType, int eventArg, Bundle bundle) throws RemoteException {
        }
    }
}

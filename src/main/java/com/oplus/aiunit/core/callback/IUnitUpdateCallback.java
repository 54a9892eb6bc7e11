/*
 * Defines a binder callback that carries download permission, download progress, completion,
 * readiness and error events for named units. The Stub reads each transaction in the order the
 * Proxy writes it: interface token first, then the unit name before the numeric values for
 * progress and completion, and the int code before the message for errors. It then calls the
 * matching abstract method. setDownloadCaller hands the receiver an IAllowDownloadCaller, through
 * which it can answer allowed or denied. Default implements every method as a no-op.
 */
package com.oplus.aiunit.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IUnitUpdateCallback extends IInterface {
    void setDownloadCaller(IAllowDownloadCaller caller);

    abstract class Stub extends Binder implements IUnitUpdateCallback {
        public Stub() {
            // Registers under the descriptor so that a same-process queryLocalInterface returns
            // this object instead of a proxy.
            attachInterface(this, "com.oplus.aiunit.core.callback.IUnitUpdateCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    return true;
                case 1: {
                    data.enforceInterface("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    IBinder binder = data.readStrongBinder();
                    IAllowDownloadCaller caller;
                    // A null binder becomes a null caller. A binder from the same process is used
                    // directly, and a remote one is wrapped in a Proxy, so allowed or denied
                    // answers travel back across binder.
                    if (binder == null) {
                        caller = null;
                    } else {
                        IInterface iface = binder.queryLocalInterface("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
                        caller = iface != null && iface instanceof IAllowDownloadCaller ? (IAllowDownloadCaller) iface
                                : new IAllowDownloadCaller.Stub.Proxy(binder);
                    }
                    setDownloadCaller(caller);
                    // An empty success header lets the sender's readException return without
                    // throwing.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    String unitName = data.readString();
                    // The unit name is read before the long because the sender writes it first.
                    // For example, a parcel holding ("u1", 512) gives onDownloadProgress(512,
                    // "u1").
                    onDownloadProgress(data.readLong(), unitName);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    String unitName = data.readString();
                    // Java evaluates arguments left to right, so the first long read becomes
                    // downloaded and the second total. For example, (name, 300, 1000) yields
                    // onDownloadComplete(300, 1000, name).
                    onDownloadComplete(data.readLong(), data.readLong(), unitName);
                    reply.writeNoException();
                    return true;
                }
                case 4:
                    data.enforceInterface("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // The unit name is the only payload after the token.
                    onUnitReady(data.readString());
                    reply.writeNoException();
                    return true;
                case 5:
                    data.enforceInterface("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // The int is read before the string, matching the Proxy's writeInt before
                    // writeString.
                    onError(data.readInt(), data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements IUnitUpdateCallback {
            @Override
            public final void setDownloadCaller(IAllowDownloadCaller caller) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // A null caller is sent as a null binder, which the Stub's case 1 turns back
                    // into a null caller.
                    data.writeStrongBinder(caller != null ? caller.asBinder() : null);
                    throw null;
                } finally {
                    // Both pooled parcels are recycled in finally, however the try block exits.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onError(int code, String message) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    data.writeInt(code);
                    data.writeString(message);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDownloadComplete(long downloaded, long total, String unitName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // The name is written first and the two longs after it, in the order the
                    // Stub's case 3 reads them back.
                    data.writeString(unitName);
                    data.writeLong(downloaded);
                    data.writeLong(total);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return null;
            }

            @Override
            public final void onUnitReady(String unitName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // The unit name is the whole payload, matching the single readString in case
                    // 4.
                    data.writeString(unitName);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onDownloadProgress(long downloaded, String unitName) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.IUnitUpdateCallback");
                    // The name goes before the long, matching the read order in the Stub's case 2.
                    data.writeString(unitName);
                    data.writeLong(downloaded);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation: every callback is ignored and asBinder returns null.
     */
    class Default implements IUnitUpdateCallback {
        @Override
        public final void setDownloadCaller(IAllowDownloadCaller caller) {
        }

        @Override
        public final void onError(int code, String message) {
        }

        @Override
        public final void onDownloadComplete(long downloaded, long total, String unitName) {
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void onUnitReady(String unitName) {
        }

        @Override
        public final void onDownloadProgress(long downloaded, String unitName) {
        }
    }

    void onDownloadComplete(long downloaded, long total, String unitName);

    void onDownloadProgress(long downloaded, String unitName);

    void onError(int code, String message);

    void onUnitReady(String unitName);
}

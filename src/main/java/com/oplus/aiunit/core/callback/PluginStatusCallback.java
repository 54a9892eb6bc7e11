/*
 * Defines a binder callback that carries a plugin-enabled flag, a ready signal and an integer
 * status. The Stub checks the interface token for codes 1 to 3, decodes the payload and calls
 * setPluginEnabled, onPluginReady or onStatusChanged. It then writes an empty success reply. Other
 * codes, apart from the descriptor query, go to Binder's default handling. Proxy builds parcels in
 * the layout the Stub reads, and Default ignores every call.
 */
package com.oplus.aiunit.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PluginStatusCallback extends IInterface {
    void onPluginReady();

    void onStatusChanged(int status);

    void setPluginEnabled(boolean enabled);

    public abstract static class Stub extends Binder implements PluginStatusCallback {
        public Stub() {
            // Registers under the descriptor so a same-process lookup returns this object
            // directly.
            attachInterface(this, "com.oplus.aiunit.core.callback.PluginStatusCallback");
        }

        @Override
        public final IBinder asBinder() {
            return this;
        }

        @Override
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers a descriptor query with the interface name and no exception header.
                    reply.writeString("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    return true;
                case 1:
                    data.enforceInterface("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    // The boolean travels as an int: the Proxy writes 1 for true and 0 for false,
                    // and any nonzero value reads back as true, so 2 would also enable.
                    setPluginEnabled(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    // Code 2 carries no payload beyond the interface token.
                    onPluginReady();
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    // The status int is passed through unchanged; this code sets no range on it.
                    onStatusChanged(data.readInt());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public static class Proxy implements PluginStatusCallback {
            @Override
            public final void setPluginEnabled(boolean enabled) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    // Encodes the flag as 1 or 0, the form the Stub's case 1 decodes.
                    data.writeInt(enabled ? 1 : 0);
                    throw null;
                } finally {
                    // Parcels obtained from the pool are returned in finally whichever way the try
                    // block ends.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return null;
            }

            @Override
            public final void onPluginReady() {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Only the token is written, matching the empty payload the Stub expects for
                    // code 2.
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void onStatusChanged(int status) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.aiunit.core.callback.PluginStatusCallback");
                    // A single int follows the token, read back by the Stub's case 3.
                    data.writeInt(status);
                    throw null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    /**
     * No-op implementation; asBinder returns null, so it is tied to no binder.
     */
    class Default implements PluginStatusCallback {
        @Override
        public final void setPluginEnabled(boolean enabled) {
        }

        @Override
        public final IBinder asBinder() {
            return null;
        }

        @Override
        public final void onPluginReady() {
        }

        @Override
        public final void onStatusChanged(int status) {
        }
    }
}

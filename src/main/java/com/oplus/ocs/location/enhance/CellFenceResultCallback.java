/*
 * Binder plumbing that delivers a cell fence result: an id string, a list of CellFence objects and
 * an int result. The proxy marshals a call into transaction code 1 on a remote binder and waits
 * for the reply. On the receiving side, the stub unmarshals that transaction and passes the values
 * to the abstract onCellFenceResult. Both sides must use the same descriptor string and the same
 * write order: list, then int, then string.
 */
package com.oplus.ocs.location.enhance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public interface CellFenceResultCallback extends IInterface {
    void onCellFenceResult(String str, ArrayList arrayList, int result);

    abstract class CellFenceResultCallbackStub extends Binder implements CellFenceResultCallback {

        public CellFenceResultCallbackStub() {
            // Registers this object under the descriptor, so an in-process queryLocalInterface
            // call with the same string returns it directly.
            attachInterface(this, "com.oplus.ocs.location.enhance.CellFenceResultCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // INTERFACE_TRANSACTION replies with the descriptor. Any code other than this and 1
            // falls through to Binder's default handling.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString("com.oplus.ocs.location.enhance.CellFenceResultCallback");
                return true;
            } else if (code == 1) {
                // Throws SecurityException before any payload is read if the caller's interface
                // token differs from this descriptor.
                data.enforceInterface("com.oplus.ocs.location.enhance.CellFenceResultCallback");
                // Parcel order: fence list, result, then id
                ArrayList list = data.createTypedArrayList(CellFence.CREATOR);
                int result = data.readInt();
                // The id is read last, after the list and the result, even though it is the
                // method's first argument.
                onCellFenceResult(data.readString(), list, result);
                reply.writeNoException();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class CellFenceResultCallbackProxy implements CellFenceResultCallback {

            public IBinder remote;

            public CellFenceResultCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onCellFenceResult(String str, ArrayList arrayList, int result) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.ocs.location.enhance.CellFenceResultCallback");
                    data.writeTypedList(arrayList);
                    data.writeInt(result);
                    data.writeString(str);
                    // Flag 0 makes the call synchronous, so readException can rethrow an exception
                    // reported by the stub side.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // The interface method declares no checked exceptions, so RemoteException is
                    // rethrown as an unchecked one.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    // Both parcels are recycled on every path, including when transact or
                    // readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}

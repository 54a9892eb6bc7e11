/*
 * Binder plumbing that delivers a Wi-Fi fence result: an id string, a list of WifiFence objects
 * and an int status. The proxy marshals the call into transaction code 1 and waits for the reply.
 * The stub on the receiving side unmarshals the same transaction and passes the values to the
 * abstract onWifiFenceResult. Both sides must agree on the descriptor and on the write order:
 * list, then int, then string.
 */
package com.oplus.ocs.location.enhance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

public interface WifiFenceResultCallback extends IInterface {

    void onWifiFenceResult(String requestId, ArrayList list, int status);

    abstract class WifiFenceResultCallbackStub extends Binder implements WifiFenceResultCallback {

        public WifiFenceResultCallbackStub() {
            // Registers this object under the descriptor, so an in-process queryLocalInterface
            // call with the same string returns it directly.
            attachInterface(this, "com.oplus.ocs.location.enhance.WifiFenceResultCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query. Codes other than this and 1 fall through to Binder's
            // default handling.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.oplus.ocs.location.enhance.WifiFenceResultCallback");
                return true;
            } else if (code == 1) {
                // A caller whose interface token differs from the descriptor gets a
                // SecurityException before the payload is read.
                data.enforceInterface("com.oplus.ocs.location.enhance.WifiFenceResultCallback");
                // Parcel order: fence list, status, then id
                ArrayList list = data.createTypedArrayList(WifiFence.CREATOR);
                int status = data.readInt();
                // The id is read last, after the list and the status, even though it is the
                // method's first argument.
                onWifiFenceResult(data.readString(), list, status);
                reply.writeNoException();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class WifiFenceResultCallbackProxy implements WifiFenceResultCallback {

            public IBinder remote;

            public WifiFenceResultCallbackProxy(IBinder binder) {
                this.remote = binder;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            public void onWifiFenceResult(String str, ArrayList arrayList, int status) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.ocs.location.enhance.WifiFenceResultCallback");
                    // Each list element must be a WifiFence, because the stub rebuilds the entries
                    // with WifiFence.CREATOR.
                    data.writeTypedList(arrayList);
                    data.writeInt(status);
                    data.writeString(str);
                    // Flag 0 makes the call synchronous, so readException can rethrow an exception
                    // reported by the stub side.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // RemoteException is rethrown unchecked because onWifiFenceResult declares no
                    // checked exceptions.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    // Both parcels are recycled on every path, including failures.
                    reply.recycle();
                    data.recycle();
                }
            }

        }

    }
}

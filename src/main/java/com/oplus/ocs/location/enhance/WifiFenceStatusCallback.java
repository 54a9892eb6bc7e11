/*
 * Binder plumbing for a Wi-Fi fence status callback that carries one string. Its single method is
 * named onCellFenceStatus. The proxy writes the interface token and the string into transaction
 * code 1 and waits for the reply. The stub checks the token, reads the string and calls the
 * abstract method. Both sides depend on the identical Wi-Fi descriptor string.
 */
package com.oplus.ocs.location.enhance;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface WifiFenceStatusCallback extends IInterface {
    /**
     * wififence status callback
     */
    void onCellFenceStatus(String status);

    static abstract class WifiFenceStatusCallbackStub extends Binder implements WifiFenceStatusCallback {
        public WifiFenceStatusCallbackStub() {
            // Registers this object under the descriptor, so an in-process queryLocalInterface
            // call with the same string returns it directly.
            attachInterface(this, "com.oplus.ocs.location.enhance.WifiFenceStatusCallback");
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Replies to the descriptor query. Codes other than this and 1 go to Binder's default
            // onTransact.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.oplus.ocs.location.enhance.WifiFenceStatusCallback");
                return true;}
            else if (code == 1) {
                // A mismatched interface token throws SecurityException before the string is read.
                data.enforceInterface("com.oplus.ocs.location.enhance.WifiFenceStatusCallback");
                String cellFenceId = data.readString();
                onCellFenceStatus(cellFenceId);
                reply.writeNoException();
                return true;
            }else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class WifiFenceStatusCallbackProxy implements  WifiFenceStatusCallback {

            public IBinder remote;

            public WifiFenceStatusCallbackProxy(IBinder binder) {
                remote = binder;
            }

            public IBinder asBinder() {
                return remote;
            }

            public void onCellFenceStatus(String status) {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.oplus.ocs.location.enhance.WifiFenceStatusCallback");
                    data.writeString(status);
                    // Flag 0 makes this a blocking two-way call, so readException sees any
                    // exception the stub side wrote.
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                } catch (RemoteException e) {
                    // RemoteException is converted to an unchecked exception because the method
                    // declares no checked exceptions.
                    throw e.rethrowAsRuntimeException();
                } finally {
                    // Both parcels are recycled on every path, whether or not transact succeeds.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}

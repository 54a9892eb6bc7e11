/*
 * Binder receiving side for a location callback. The interface itself declares no methods. The
 * stub checks the interface token on transaction code 1, reads an int status flag and, when the
 * flag is nonzero, parses a Location from the rest of the same parcel.
 */
package com.oplus.ocs.location.enhance;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ScpLocCallback extends IInterface {

    abstract class ScpLocCallbackStub extends Binder implements ScpLocCallback {

        public ScpLocCallbackStub() {
            // This descriptor is the I-prefixed name, so callers must write exactly this string as
            // their interface token.
            attachInterface(this, "com.oplus.ocs.location.enhance.IScpLocCallback");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString("com.oplus.ocs.location.enhance.IScpLocCallback");
                return true;
            } else if (code == 1) {
                data.enforceInterface("com.oplus.ocs.location.enhance.IScpLocCallback");
                // Zero means no Location follows in the parcel; any nonzero value means a Location
                // parcel follows directly after the int.
                int status = data.readInt();
                if (status != 0) {
                    Location loc = Location.CREATOR.createFromParcel(data);
                }
                reply.writeNoException();
                return true;
            } else {
                return super.onTransact(code, data, reply, flags);
            }
        }

        public static final class ScpLocCallbackProxy implements ScpLocCallback {

            @Override
            public IBinder asBinder() {
                return null;
            }
        }
    }
}

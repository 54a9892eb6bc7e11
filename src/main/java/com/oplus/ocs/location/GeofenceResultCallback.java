/*
 * Binder callback interface through which another process reports geofencing results to this one.
 * The stub side handles transaction code 1: it reads a typed list of Geofence, a status int and a
 * detail string, logs them, and calls onResult() on the callback held by the
 * GeofenceCallbackAdapter that the stub must be. One other recognized code gets only the interface
 * descriptor written into the reply. All remaining codes go to Binder's default handling, and the
 * proxy just wraps a remote IBinder.
 */
package com.oplus.ocs.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;

public interface GeofenceResultCallback extends IInterface {

    public abstract class GeofenceResultCallbackStub extends Binder implements GeofenceResultCallback {

        public static final class GeofenceResultCallbackProxy implements GeofenceResultCallback {
            public IBinder mRemote;

            public GeofenceResultCallbackProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }

        public GeofenceResultCallbackStub() {
            // Attaching the descriptor makes queryLocalInterface return this object to callers in
            // the same process.
            attachInterface(this, "com.oplus.ocs.location.GeofenceResultCallback");
        }

        @Override // android.os.IInterface
        public final IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != 1598968902) {
                if (code != 1) {
                    return super.onTransact(code, data, reply, flags);
                }
                data.enforceInterface("com.oplus.ocs.location.GeofenceResultCallback");
                ArrayList geofences = data.createTypedArrayList(Geofence.CREATOR);
                int status = data.readInt();
                String detail = data.readString();
                // Transaction 1 works only when this stub is a GeofenceCallbackAdapter; any other
                // subclass throws ClassCastException here, after the arguments are read.
                GeofenceCallbackAdapter adapter = (GeofenceCallbackAdapter) this;
                Log.d("LocationSdk", " <- onGeofencingResult: " + geofences.toString() + "," + status + "," + detail);
                adapter.callback.onResult();
                reply.writeNoException();
                return true;
            }
            reply.writeString("com.oplus.ocs.location.GeofenceResultCallback");
            return true;
        }
    }
}

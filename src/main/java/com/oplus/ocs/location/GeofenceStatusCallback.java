/*
 * Binder callback through which the service reports geofence status. The stub registers its
 * descriptor in its constructor. It answers transaction 1 by reading one string argument and
 * writing an empty success reply. The proxy only wraps a remote binder.
 */
package com.oplus.ocs.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GeofenceStatusCallback extends IInterface{
  static abstract class GeofenceStatusStub extends Binder implements GeofenceStatusCallback{
    private static final String DESCRIPTOR = "com.oplus.ocs.location.GeofenceStatusCallback";

    public static final class GeofenceStatusProxy implements GeofenceStatusCallback
    {
      public IBinder mRemote;

      public GeofenceStatusProxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public final IBinder asBinder()
      {
        return this.mRemote;
      }
    }

    public GeofenceStatusStub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    @Override
    public final IBinder asBinder()
    {
      return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      // INTERFACE_TRANSACTION is answered with the descriptor so the remote side can confirm which
      // interface it reached.
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      // Code 1 has no statements in the switch, so it falls out into the lines below, where
      // enforceInterface rejects a parcel written for another interface.
      case 1:
      }
      data.enforceInterface(DESCRIPTOR);
      data.readString();
      reply.writeNoException();
      return true;
    }
  }
}

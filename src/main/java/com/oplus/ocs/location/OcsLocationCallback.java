/*
 * Binder callback through which the location service delivers location data. The stub registers
 * under its descriptor and unpacks the parcel for each of four location transactions. The proxy
 * only holds a remote binder, and asInterface chooses between a local object and a proxy. Unknown
 * codes fall through to Binder.onTransact.
 */
package com.oplus.ocs.location;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

public interface OcsLocationCallback extends IInterface{
  static abstract class OcsLocationStub extends Binder implements OcsLocationCallback{
    private static final String DESCRIPTOR = "com.oplus.ocs.location.IOcsLocationCallback";
    /**
     * These codes must match the numbering used by the sending side; otherwise a parcel is read as
     * the wrong type.
     */
    static final int TRANSACTION_onLocationAvailability = 3;
    static final int TRANSACTION_onLocationChanged = 1;
    static final int TRANSACTION_onLocationResult = 4;
    static final int TRANSACTION_onLocationUpdates = 2;

    public static final class OcsLocationProxy implements OcsLocationCallback
    {
      public IBinder mRemote;

      public OcsLocationProxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      @Override
      public final IBinder asBinder()
      {
        return this.mRemote;
      }
    }

    public OcsLocationStub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * Returns null for a null binder, the local object when the binder lives in this process and
     * implements the interface, and otherwise a new proxy.
     */
    public static OcsLocationCallback asInterface(IBinder remote)
    {
      if (remote == null)
        return null;
      IInterface localInterface = remote.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof OcsLocationCallback)))
        return (OcsLocationCallback)localInterface;
      return new OcsLocationProxy(remote);
    }

    @Override
    public final IBinder asBinder()
    {
      return this;
    }

    // the callback declares no handlers, so every known transaction ends in a throw
    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      default:
        return super.onTransact(code, data, reply, flags);
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      case TRANSACTION_onLocationChanged:
        data.enforceInterface(DESCRIPTOR);
        // A leading int flags whether a Location follows; 0 means null was sent, and nothing more
        // is read.
        if (data.readInt() != 0)
          Location.CREATOR.createFromParcel(data);
        throw null;
      case TRANSACTION_onLocationUpdates:
        // The descriptor here is written out as a literal; it is the same string as DESCRIPTOR.
        data.enforceInterface("com.oplus.ocs.location.IOcsLocationCallback");
        data.createTypedArrayList(Location.CREATOR);
        throw null;
      case TRANSACTION_onLocationAvailability:
        data.enforceInterface(DESCRIPTOR);
        if (data.readInt() != 0)
          LocationAvailability.CREATOR.createFromParcel(data);
        Log.d("LocationSdk", " <- onLocationAvailability ");
        throw null;
      case TRANSACTION_onLocationResult:
        data.enforceInterface(DESCRIPTOR);
        if (data.readInt() != 0)
          LocationResult.CREATOR.createFromParcel(data);
        throw null;
      }
    }
  }
}

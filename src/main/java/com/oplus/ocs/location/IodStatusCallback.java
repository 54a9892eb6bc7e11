/*
 * Binder callback stub for Iod status reports. The constructor registers its descriptor. Interface
 * queries get the descriptor back, transaction 1 has its interface checked and its int argument
 * read, and other codes go to Binder.onTransact.
 */
package com.oplus.ocs.location;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IodStatusCallback extends IInterface{
  static abstract class IodStatusStub extends Binder implements IodStatusCallback{
    private static final String DESCRIPTOR = "com.oplus.ocs.location.IIodStatusCallback";

    public static final class IodStatusProxy implements IodStatusCallback
    {
      @Override
      public final IBinder asBinder()
      {
        return null;
      }
    }

    public IodStatusStub()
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
      case INTERFACE_TRANSACTION:
        reply.writeString(DESCRIPTOR);
        return true;
      // Code 1 has no statements in the switch, so it falls through to the interface check and
      // argument read below.
      case 1:
      }
      data.enforceInterface(DESCRIPTOR);
      data.readInt();
      // the callback declares no handler for this transaction
      throw null;
    }
  }
}

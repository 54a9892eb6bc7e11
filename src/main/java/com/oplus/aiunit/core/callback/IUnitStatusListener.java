/*
 * Declares a binder listener for unit status events, with a Stub that decodes three numbered
 * transaction codes. Code 1 carries an optional IUnit binder, which is resolved only when it is a
 * local object, followed by a unit name. Codes 2 and 3 read a unit name, plus one int for code 3,
 * and log under the ServiceManager tag. The interface declares no methods of its own, so Proxy and
 * Default only provide asBinder, which returns null.
 */
package com.oplus.aiunit.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oplus.aiunit.core.IUnit;
import com.oplus.sdp.crypto.Logger2;
import kotlin.jvm.internal.Intrinsics;

public interface IUnitStatusListener extends IInterface {
   public abstract static class Stub extends Binder implements IUnitStatusListener {
      public Stub() {
         // Registers under the descriptor so that same-process lookups find this object directly.
         this.attachInterface(this, "com.oplus.aiunit.core.callback.IUnitStatusListener");
      }

      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case INTERFACE_TRANSACTION:
               reply.writeString("com.oplus.aiunit.core.callback.IUnitStatusListener");
               return true;
            case 1: {
               data.enforceInterface("com.oplus.aiunit.core.callback.IUnitStatusListener");
               IBinder binder = data.readStrongBinder();
               if (binder != null) {
                  // queryLocalInterface returns non-null only for a binder living in this process
                  // and registered under the IUnit descriptor; a remote binder is not wrapped in a
                  // proxy here.
                  IInterface iface = binder.queryLocalInterface("com.oplus.aiunit.core.IUnit");
                  if (iface != null && iface instanceof IUnit) {
                     IUnit unit = (IUnit) iface;
                  }
               }
               // The unit name follows the binder in the parcel, so the reads must keep the
               // sender's write order.
               String unitName = data.readString();
               // checkNotNull throws if the sender wrote a null string.
               Intrinsics.checkNotNull(unitName, "unitName");
               Intrinsics.checkNotNull(Intrinsics.stringPlus("onStart: ", unitName), "msg");
               return true;
            }
            case 2:
               data.enforceInterface("com.oplus.aiunit.core.callback.IUnitStatusListener");
               // For this code the unit name is the only payload read after the token.
               Intrinsics.checkNotNull(data.readString(), "unitName");
               Logger2.info("ServiceManager", "onStop");
               throw null;
            case 3: {
               data.enforceInterface("com.oplus.aiunit.core.callback.IUnitStatusListener");
               // For this code the name comes before the int, so the string is read first.
               String unitName = data.readString();
               data.readInt();
               Intrinsics.checkNotNull(unitName, "unitName");
               Logger2.debug("ServiceManager", "onFail");
               throw null;
            }
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * asBinder returns null because this proxy holds no remote binder.
       */
      public static class Proxy implements IUnitStatusListener {
         @Override
         public final IBinder asBinder() {
            return null;
         }
      }
   }

   class Default implements IUnitStatusListener {
      @Override
      public final IBinder asBinder() {
         return null;
      }
   }
}

/*
 * Defines a two-method binder callback that tells the receiving side whether a download was
 * allowed or denied. A caller holding a Proxy writes the interface token and sends transaction 1
 * for allowed or 2 for denied. The Stub in the receiving process checks the token, calls its own
 * implementation and writes an empty success reply. The Proxy then reads that reply back so any
 * remote exception is rethrown. Default is a no-op implementation whose asBinder returns null.
 */
package com.oplus.aiunit.core.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IAllowDownloadCaller extends IInterface {
   void onDownloadDenied() throws RemoteException;

   void onDownloadAllowed() throws RemoteException;

   /**
    * Base for the receiving side: subclasses supply the two callback bodies, and this class turns
    * incoming transactions into calls on them.
    */
   public abstract static class Stub extends Binder implements IAllowDownloadCaller {
      // Read by the proxy when the remote side does not handle a transaction.
      public static final int DEFAULT_RESULT;

      static {
         DEFAULT_RESULT = 0;
      }

      public Stub() {
         // Registers this object under the descriptor, so queryLocalInterface with the same string
         // returns it in-process and callers can skip the Proxy.
         this.attachInterface(this, "com.oplus.aiunit.core.callback.IAllowDownloadCaller");
      }

      @Override
      public final IBinder asBinder() {
         return this;
      }

      @Override
      public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Code 1 maps to onDownloadAllowed and code 2 to onDownloadDenied, matching the codes the
         // Proxy sends; any other code, apart from the one answered below, falls through to
         // Binder's default handling.
         if(code != 1598968902) {
            if(code != 1) {
               if(code != 2) {
                  return super.onTransact(code, data, reply, flags);
               }

               // enforceInterface rejects a parcel whose leading token is not this descriptor, so
               // it must run before any other read.
               data.enforceInterface("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
               this.onDownloadDenied();
               // An empty success header is written so that the Proxy's readException returns
               // normally.
               reply.writeNoException();
               return true;
            }

            data.enforceInterface("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
            this.onDownloadAllowed();
            reply.writeNoException();
            return true;
         }

         // For this code only the descriptor string is written back, with no enforceInterface
         // check and no exception header.
         reply.writeString("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
         return true;
      }

      /**
       * Client-side wrapper around a remote binder; each call is a transaction with flags 0, so it
       * waits for the reply.
       */
      public static class Proxy implements IAllowDownloadCaller {
         public IBinder remote;

         public Proxy(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public final IBinder asBinder() {
            return this.remote;
         }

         @Override
         public final void onDownloadAllowed() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
               // Flags 0 make this a two-way call, so when transact returns, reply holds whatever
               // header the Stub wrote.
               if(!this.remote.transact(1, data, reply, 0)) {
                  int result = IAllowDownloadCaller.Stub.DEFAULT_RESULT;
               }

               // Rethrows an exception the Stub recorded in the reply; after writeNoException it
               // returns quietly.
               reply.readException();
            } finally {
               // Both parcels come from the pool via obtain and go back in finally, even when
               // transact or readException throws.
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public final void onDownloadDenied() throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            try {
               data.writeInterfaceToken("com.oplus.aiunit.core.callback.IAllowDownloadCaller");
               // Same layout as onDownloadAllowed, but with code 2, which the Stub routes to
               // onDownloadDenied.
               if(!this.remote.transact(2, data, reply, 0)) {
                  int result = IAllowDownloadCaller.Stub.DEFAULT_RESULT;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }

   /**
    * No-op implementation whose asBinder returns null, so it is tied to no binder object.
    */
   class Default implements IAllowDownloadCaller {
      @Override
      public final IBinder asBinder() {
         return null;
      }

      @Override
      public final void onDownloadAllowed() {
      }

      @Override
      public final void onDownloadDenied() {
      }
   }
}

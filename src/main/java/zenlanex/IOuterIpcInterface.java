/*
 * Declares a binder interface with one call that sends a package name, an action, a byte body and
 * a bundle to a remote service and returns bytes. The Proxy writes the arguments into a parcel
 * after an interface token, transacts with code 1, and reads the remote exception status and the
 * result. It then reads the body back and, if flagged, the extras into the caller's objects in
 * place. Both parcels are recycled in finally, even when the call throws.
 */
package zenlanex;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IOuterIpcInterface extends IInterface {
    byte[] invokeRemote(String packageName, String action, byte[] body, Bundle extras) throws RemoteException;

    public static abstract class Stub extends Binder implements IOuterIpcInterface {
        public static final int TRANSACTION_invokeRemote = 0;

        public static final class Proxy implements IOuterIpcInterface {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final byte[] invokeRemote(String packageName, String action, byte[] body, Bundle extras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.oplus.pantaconnect.service.IOuterIpcInterface");
                    _data.writeString(packageName);
                    _data.writeString(action);
                    _data.writeByteArray(body);
                    // The 1 marks the bundle as present. extras cannot be null, since
                    // writeToParcel is called on it.
                    _data.writeInt(1);
                    extras.writeToParcel(_data, 0);
                    if (!this.mRemote.transact(1, _data, _reply, 0)) {
                        int i = Stub.TRANSACTION_invokeRemote;
                    }
                    // If the remote side wrote an exception into the reply, it is rethrown here
                    // before anything else is read.
                    _reply.readException();
                    byte[] _result = _reply.createByteArray();
                    // This fills the caller's body array in place from the reply.
                    _reply.readByteArray(body);
                    // A nonzero flag means the reply carries a bundle, which overwrites the
                    // contents of extras.
                    if (_reply.readInt() != 0) {
                        extras.readFromParcel(_reply);
                    }
                    return _result;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }
        }
    }
}

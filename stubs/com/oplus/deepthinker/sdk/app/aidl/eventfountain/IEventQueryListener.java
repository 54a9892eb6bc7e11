package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the DeepThinker SDK's event query listener binder interface.
 */
public interface IEventQueryListener extends IInterface {
    String DESCRIPTOR = "com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener";

    void onQueryComplete(Bundle result) throws RemoteException;

    abstract class Stub extends Binder implements IEventQueryListener {
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** Only a listener living in this process is returned; a remote one gives null. */
        public static IEventQueryListener asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IEventQueryListener ? (IEventQueryListener) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

package com.oplus.deepthinker.sdk.app.aidl.eventfountain;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Stand-in for the DeepThinker SDK's event query listener binder interface.
 */
public interface IEventQueryListener extends IInterface {
    String DESCRIPTOR = "com.oplus.deepthinker.sdk.app.aidl.eventfountain.IEventQueryListener";

    abstract class Stub extends Binder implements IEventQueryListener {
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

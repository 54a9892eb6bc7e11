/*
 * Declares a manager with a shared status constant, DEFAULT_CODE, equal to zero, and an inner AIDL
 * stub that receives OOBK callbacks for state changes, resets and incoming byte data.
 */
package com.heytap.accessory.discovery;

import android.os.RemoteException;

import com.heytap.accessory.api.IOOBKAidlCallback;

public final class OOBKManager extends BaseManager {
    /**
     * Assigned in the static block rather than inline, so it is not a compile-time constant and
     * other classes read it at run time.
     */
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    /**
     * A non-static inner class, so each stub must be created through an OOBKManager instance and
     * keeps a reference to it.
     */
    public class OOBKAidlCallbackStub extends IOOBKAidlCallback.Stub {
        @Override
        public final void onStateChanged(final boolean b) throws RemoteException {
            int code = OOBKManager.DEFAULT_CODE;
            throw null;
        }

        @Override
        public final void onReset() throws RemoteException {
            int code = OOBKManager.DEFAULT_CODE;
            throw null;
        }

        @Override
        public final void onDataReceived(final byte[] array, final boolean b) throws RemoteException {
            int code = OOBKManager.DEFAULT_CODE;
            throw null;
        }

        @Override
        public final void onData(final byte[] array) throws RemoteException {
            int code = OOBKManager.DEFAULT_CODE;
            throw null;
        }
    }
}

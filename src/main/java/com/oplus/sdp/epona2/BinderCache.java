/*
 * A process-wide singleton that maps string keys to binders. Each cached binder gets a death
 * recipient that removes its key once the remote process dies.
 */
package com.oplus.sdp.epona2;

import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.oplus.sdp.debug.DebugLog;

import java.util.HashMap;

public final class BinderCache {

    public final HashMap binders = new HashMap();
    public static volatile BinderCache instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads.
     */
    public static BinderCache getInstance() {
        if (instance == null) {
            synchronized (BinderCache.class) {
                if (instance == null) {
                    instance = new BinderCache();
                }
            }
        }
        return instance;
    }

    public final void cacheBinder(String str, IBinder iBinder) {
        binders.put(str, iBinder);
        try {
            // linkToDeath throws RemoteException when the binder is already dead. In that case the
            // entry stays cached with no recipient, and the error is logged only when debug
            // logging is on.
            iBinder.linkToDeath(new BinderDeathRecipient(this, str), 0);
        } catch (RemoteException e) {
            String message = e.toString();
            if (DebugLog.enabled) {
                Log.w("Epona->BinderCache", message == null ? "" : message);
            }
        }
    }
}

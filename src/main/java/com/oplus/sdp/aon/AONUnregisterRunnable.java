/*
 * Runs AONServiceManager teardown steps on a handler, choosing between observer removal and
 * stopAONService by its type.
 */
package com.oplus.sdp.aon;

import android.content.ContentResolver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 unregisters the setting observer, any other type stops the AON service.
 */
public final class AONUnregisterRunnable implements Runnable {
    public final int type;
    public final AONServiceManager owner;

    public AONUnregisterRunnable(AONServiceManager owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final void run() {
        switch (this.type) {
            case 0:
                AONServiceManager manager = this.owner;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                // Only acts when registerObserver has marked the observer registered, so repeated
                // runs do nothing.
                if (manager.mObserveRegister) {
                    ContentResolver contentResolver = manager.contentResolver;
                    // With no resolver nothing is unregistered, but the flag is still cleared so
                    // the next registerObserver registers again.
                    if (contentResolver != null) {
                        AONServiceManager.ScanCodeObserver scanCodeObserver = manager.mObserver;
                        // mObserver must be set whenever the flag is true, or this check throws
                        // NullPointerException.
                        Intrinsics.checkNotNull(scanCodeObserver);
                        contentResolver.unregisterContentObserver(scanCodeObserver);
                    }
                    manager.mObserveRegister = false;
                    return;
                }
                return;
            default:
                AONServiceManager manager2 = this.owner;
                Intrinsics.checkNotNullParameter(manager2, "this$0");
                manager2.stopAONService();
                return;
        }
    }
}

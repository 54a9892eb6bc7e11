/*
 * Wraps one AONServiceManager call so it can be posted to a handler; onBindingDied passes type 1
 * to removeCallbacks.
 */
package com.oplus.sdp.aon;

import kotlin.jvm.internal.Intrinsics;

/**
 * Type 0 stops the AON service, any other type starts it.
 */
public final class AONTaskRunnable implements Runnable {
    /**
     * Fixed at construction; every value other than 0, negatives included, falls to the default
     * branch.
     */
    public final int type;
    public final AONServiceManager owner;

    public AONTaskRunnable(AONServiceManager owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * The owner is null-checked before the call, so a null owner fails with NullPointerException
     * instead of running.
     */
    public final void run() {
        switch (this.type) {
            case 0:
                AONServiceManager manager = this.owner;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                manager.stopAONService();
                return;
            default:
                AONServiceManager manager2 = this.owner;
                Intrinsics.checkNotNullParameter(manager2, "this$0");
                manager2.startAONService();
                return;
        }
    }
}

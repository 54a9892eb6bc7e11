/*
 * Runnable that makes the owning AONServiceManager call startAONService; onBindingDied posts it
 * with type 1 and a 3000 ms delay so the service is bound again.
 */
package com.oplus.sdp.aon;

import kotlin.jvm.internal.Intrinsics;

public final class AONRestartRunnable implements Runnable {
    public final int type;
    public final AONServiceManager owner;

    public AONRestartRunnable(AONServiceManager owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Either type value leads to startAONService; a null owner throws NullPointerException from
     * checkNotNullParameter.
     */
    public final void run() {
        switch (this.type) {
            case 0:
                AONServiceManager manager = this.owner;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                manager.startAONService();
                return;
            default:
                AONServiceManager manager2 = this.owner;
                Intrinsics.checkNotNullParameter(manager2, "this$0");
                manager2.startAONService();
                return;
        }
    }
}

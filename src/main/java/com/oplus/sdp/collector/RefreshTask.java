package com.oplus.sdp.collector;

import com.oplus.metis.v2.permission.broadcast.SendPermissionIntent;

/**
 * Work posted on the event hub after the daily permission count, chosen by kind. Kind 1 clears
 * today's permission-intent flag, so a permission intent can be sent again. Any other kind does
 * nothing.
 */
public final class RefreshTask implements Runnable {
    public final int kind;

    public RefreshTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            SendPermissionIntent.getInstance().setSendPermissionIntentToday(false);
        }
    }
}

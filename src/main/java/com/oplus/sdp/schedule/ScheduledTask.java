package com.oplus.sdp.schedule;

import com.oplus.metis.v2.net.StartServiceClient;
import com.oplus.sdp.runnables.TaskRunnable;

/**
 * Deferred work posted by the collectors, chosen by kind. Kind 3 asks the network service for the
 * device's registration (activation) time while none is stored; the reply is handled by the
 * activation-timestamp branch of TaskRunnable, which stores a positive "reg_time".
 */
public final class ScheduledTask implements Runnable {
    public final int kind;

    public ScheduledTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 3) {
            StartServiceClient.Companion.getInstance().getActivationTimestamp(data -> new TaskRunnable(data, 8).run());
        }
    }
}

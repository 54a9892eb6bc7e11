package com.oplus.sdp.monitor;

import android.content.Context;
import android.util.Log;

/**
 * Runs a task so that anything it throws is only logged.
 */
public final class SafeRunnable implements Runnable {
    public final Runnable task;
    public final Context context;

    public SafeRunnable(Runnable task, Context context) {
        this.task = task;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            Log.e("SafeRunnable", "task failed : " + e);
        }
    }
}

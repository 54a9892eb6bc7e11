/*
 * Keeps tasks off the main thread: a call from the main looper hands the task to a shared pool,
 * and any other caller runs it at once.
 */
package com.oplus.sdp.util;

import android.os.Looper;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskRunner {


    /**
     * With no core threads and a handoff queue, each task takes an idle thread or starts a new
     * one; idle threads exit after 60 seconds.
     */
    public final static ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
            60L, TimeUnit.SECONDS, new SynchronousQueue<>());

    public static void runInBackground(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            executor.execute(task);
        } else {
            task.run();
        }
    }

}

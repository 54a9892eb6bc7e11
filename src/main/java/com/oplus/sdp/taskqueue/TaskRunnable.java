package com.oplus.sdp.taskqueue;

import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import com.oplus.sdp.taskqueue.c;
import com.oplus.sdp.taskqueue.d;
import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;

/**
 * Worker loop that takes ready tasks from the runner and runs them until none is left.
 */
public final class TaskRunnable implements Runnable {
    public final d runner;

    public TaskRunnable(final d runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {

        d runner2;
        while (true) {
            Task task;
            runner2 = runner;
            synchronized (runner2) {
                task = runner2.c();
            }
            if (task == null) {
                return;
            }
            c queue = task.queue;
            Intrinsics.checkNotNull(queue);

            long startNanos = -1;
            d instance = d.h;
            boolean loggable = d.i_3.isLoggable(Level.FINE);
            if (loggable) {
                startNanos = queue.a.a.c();
                SceneUtils.logFormatted(task, queue, "starting");
            }
            boolean completedNormally = false;
            try {
                boolean ranTask = false;
                try {
                    d.a(runner2, task);
                    ranTask = true;
                } finally {
                    if (!ranTask) {
                        // Hand the loop to a new worker before the failure propagates.
                        runner2.a.execute(this);
                    }
                }
                Unit unit = Unit.INSTANCE;
                completedNormally = true;
            } finally {
                if (loggable && !completedNormally) {
                    SceneUtils.logFormatted(task, queue, Intrinsics.stringPlus("failed a run in ", SceneUtils.formatNanos(queue.a.a.c() - startNanos)));
                }
            }
            if (loggable) {
                SceneUtils.logFormatted(task, queue, Intrinsics.stringPlus("finished run in ", SceneUtils.formatNanos(queue.a.a.c() - startNanos)));
            }
        }
    }
}

/*
 * Runs tasks on a worker thread in a loop. Each pass takes the next task from the shared
 * TaskRunner while holding the runner's monitor, runs it outside that lock, and ends the loop when
 * awaitTaskToRun returns null. If a task throws, the same runnable is resubmitted to the runner's
 * backend before the exception leaves, so work continues on another thread. With FINE logging on,
 * each run is timed and logged.
 */
package com.oplus.sdp.taskqueue;

import kotlin.Unit;
import com.oplus.sdp.log2.SceneUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.logging.Level;

/**
 * Worker loop that takes ready tasks from the runner and runs them until none is left.
 */
public final class TaskRunnable implements Runnable {
    public final TaskRunner runner;

    public TaskRunnable(final TaskRunner runner) {
        this.runner = runner;
    }

    @Override
    public final void run() {

        TaskRunner runner2;
        while (true) {
            Task task;
            runner2 = runner;
            // Only the task fetch happens under the runner's lock; the task runs after the block,
            // so other workers can take tasks meanwhile.
            synchronized (runner2) {
                task = runner2.awaitTaskToRun();
            }
            if (task == null) {
                return;
            }
            TaskQueue queue = task.queue;
            // Every task handed out must belong to a queue; a null queue fails here.
            Intrinsics.checkNotNull(queue);

            long startNanos = -1;
            TaskRunner instance = TaskRunner.INSTANCE;
            // The log level is read once per task, so start and end messages always pair up.
            boolean loggable = TaskRunner.logger.isLoggable(Level.FINE);
            if (loggable) {
                startNanos = queue.taskRunner.backend.nanoTime();
                SceneUtils.logFormatted(task, queue, "starting");
            }
            boolean completedNormally = false;
            try {
                boolean ranTask = false;
                try {
                    TaskRunner.runTask(runner2, task);
                    ranTask = true;
                } finally {
                    if (!ranTask) {
                        // Hand the loop to a new worker before the failure propagates.
                        runner2.backend.execute(this);
                    }
                }
                Unit unit = Unit.INSTANCE;
                completedNormally = true;
            } finally {
                // completedNormally stays false only when runTask threw. The failure is logged
                // with its elapsed time, and the finished message below is skipped as the
                // exception leaves run.
                if (loggable && !completedNormally) {
                    SceneUtils.logFormatted(task, queue, Intrinsics.stringPlus("failed a run in ", SceneUtils.formatNanos(queue.taskRunner.backend.nanoTime() - startNanos)));
                }
            }
            if (loggable) {
                SceneUtils.logFormatted(task, queue, Intrinsics.stringPlus("finished run in ", SceneUtils.formatNanos(queue.taskRunner.backend.nanoTime() - startNanos)));
            }
        }
    }
}

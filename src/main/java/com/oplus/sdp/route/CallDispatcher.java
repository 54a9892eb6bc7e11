/*
 * Tracks async calls in a ready queue and a running queue and runs them on one thread pool,
 * starting waiting calls when a running one finishes while fewer than 64 run.
 */
package com.oplus.sdp.route;

import com.oplus.sdp.epona2.Call;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class CallDispatcher {
    public ExecutorService executor;
    public ArrayDeque<Call.AsyncCall> readyCalls;
    public ArrayDeque<Call.AsyncCall> runningCalls;

    public CallDispatcher() {

        ExecutorService service;
        // Create the executor only if none exists yet.
        synchronized (this) {
            if (executor == null) {
                // No core threads and a SynchronousQueue: each call runs on an idle worker or a
                // new one, and workers idle for 60 seconds exit.
                executor = new ThreadPoolExecutor(0,
                        Integer.MAX_VALUE,
                        60,
                        TimeUnit.SECONDS,
                        new SynchronousQueue<>(),
                        new NamedThreadFactory(false));
            }
            service = executor;
        }
        executor = service;
        readyCalls = new ArrayDeque<>();
        runningCalls = new ArrayDeque<>();
    }

    public final void finished(Call.AsyncCall call, boolean clearReadyCalls) {
        synchronized (this) {
            // Remove the current task.
            runningCalls.remove(call);


            if (clearReadyCalls)
                readyCalls.clear();
        }


        synchronized (this) {
            // Start next calls.
            if (runningCalls.size() < 64 && !readyCalls.isEmpty()) {
                for (Call.AsyncCall val : readyCalls) {
                    runningCalls.add(val);
                    executor.execute(val);
                    readyCalls.remove(val);
                    if (runningCalls.size() >= 64) {
                        break;
                    }
                }
            }
        }
    }

}

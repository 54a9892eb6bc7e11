/*
 * Rejection policy for ThreadExecutor's pool that favours newer work over queued work.
 */
package com.oplus.sdp.executor;

import com.heytap.mspsdk.log.MspLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolRejectionHandler implements RejectedExecutionHandler {
    public final ThreadExecutor executor;

    public ThreadPoolRejectionHandler(ThreadExecutor threadExecutor) {
        this.executor = threadExecutor;
    }

    /**
     * Drops the oldest queued task to make room for the rejected one.
     */
    @Override
    public final void rejectedExecution(Runnable r4, ThreadPoolExecutor threadPoolExecutor) {
        // Once the pool is shut down, the rejected task is dropped without a log line.
        if (!threadPoolExecutor.isShutdown()) {
            threadPoolExecutor.getQueue().poll();
            // execute can reject again if another thread fills the freed slot first, and that
            // re-enters this handler.
            threadPoolExecutor.execute(r4);
            // The task polled off the queue is never run or reported; only this generic line is
            // logged.
            MspLog.v("ThreadExecutor", "Task rejected");
        }
    }
}

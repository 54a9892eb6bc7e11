/*
 * Creates the worker threads for ThreadExecutor's pool. Each task is wrapped in a DispatchRunnable
 * bound to that executor, and each thread is named with a running number.
 */
package com.oplus.sdp.executor;

import com.oplus.sdp.support.DispatchRunnable;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadExecutor executor;

    public NamedThreadFactory(ThreadExecutor threadPoolDispatcher) {
        this.executor = threadPoolDispatcher;
    }

    @Override
    public final Thread newThread(Runnable task) {
        ThreadExecutor threadPoolDispatcher = this.executor;
        DispatchRunnable dispatchRunnable = new DispatchRunnable(1, threadPoolDispatcher, task);
        StringBuilder sb = new StringBuilder();
        sb.append("MSPSDK-Pool-");
        // The counter belongs to the executor and is incremented atomically. Threads are therefore
        // named MSPSDK-Pool-1, MSPSDK-Pool-2 and so on in creation order, and this includes
        // threads made to replace ones that timed out.
        sb.append(threadPoolDispatcher.threadCount.incrementAndGet());
        String threadName = sb.toString();
        Thread thread = new Thread(dispatchRunnable, threadName);
        // These are non-daemon threads, so a live pool thread keeps the JVM from exiting.
        thread.setDaemon(false);
        return thread;
    }
}

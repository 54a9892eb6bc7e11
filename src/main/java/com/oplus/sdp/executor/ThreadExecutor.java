/*
 * Supplies a lazily created shared thread pool with 3 core threads, 15 maximum threads, a
 * 60-second keep-alive and a bounded queue of 30. Its threads come from NamedThreadFactory, and
 * tasks it cannot accept go to ThreadPoolRejectionHandler.
 */
package com.oplus.sdp.executor;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadExecutor {
    public static final TimeUnit keepAliveUnit;
    public static ThreadExecutor sInstance = null;
    /**
     * The queue is static, so every ThreadExecutor instance built through the constructor shares
     * this one queue.
     */
    public static final LinkedBlockingQueue workQueue;
    public final ThreadPoolExecutor pool;
    public final AtomicLong threadCount = new AtomicLong(0);

    static {
        TimeUnit timeUnit = TimeUnit.SECONDS;
        keepAliveUnit = timeUnit;
        workQueue = new LinkedBlockingQueue(30);
    }

    public static ThreadExecutor getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadExecutor();
        }
        return sInstance;
    }

    public ThreadExecutor() {
        // A ThreadPoolExecutor only adds threads beyond the 3 core threads once the 30-slot queue
        // is full. Up to 45 tasks (15 running plus 30 queued) can therefore be held before the
        // rejection handler runs.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3, 15, 60, keepAliveUnit, workQueue, new NamedThreadFactory(this), new ThreadPoolRejectionHandler(this));
        this.pool = threadPoolExecutor;
        // Core threads also time out after 60 idle seconds, so an idle pool can shrink to zero
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
    }
}

package com.oplus.sdp.knowledge.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The single thread on which knowledge (ontology) registration and unregistration run, one after
 * another, off the binder thread that asked for them.
 */
public final class KnowledgeExecutor {
    public static final KnowledgeExecutor INSTANCE = new KnowledgeExecutor();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "KnowledgeExecutor");
        thread.setDaemon(true);
        return thread;
    });

    private KnowledgeExecutor() {
    }

    public final Future<?> submit(Runnable task) {
        return executor.submit(task);
    }

    public final <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}

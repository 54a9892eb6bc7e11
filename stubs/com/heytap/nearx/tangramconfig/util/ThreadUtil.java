package com.heytap.nearx.tangramconfig.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the HeyTap cloud config SDK's ThreadUtil: runs work on a shared background pool.
 */
public final class ThreadUtil {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void executeInThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }
}

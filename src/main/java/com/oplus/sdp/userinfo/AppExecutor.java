package com.oplus.sdp.userinfo;

/**
 * Lets callers choose between running work on the main thread and running it on a background
 * executor.
 */
public interface AppExecutor {

    /**
     * Run on the main thread.
     */
    void runOnMainThread(Runnable runnable);

    /**
     * Run on the asynchronous task execution thread.
     */
    void runOnAsyncExecutor(Runnable runnable);
}

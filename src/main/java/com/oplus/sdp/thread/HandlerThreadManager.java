package com.oplus.sdp.thread;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The app's background thread for work handed off from a caller's thread, such as sending an
 * intent after an event was processed. Work runs in the order it was posted.
 */
public final class HandlerThreadManager {
    public static final HandlerThreadManager INSTANCE = new HandlerThreadManager();

    private final HandlerThread mThread;

    /** Runs posted work on the background thread. */
    public final Handler delayedDispatcher;

    private HandlerThreadManager() {
        mThread = new HandlerThread("metis-delayed-dispatcher");
        mThread.start();
        delayedDispatcher = new Handler(mThread.getLooper());
    }
}

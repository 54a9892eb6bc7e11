package com.oplus.sdp.coroutine;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The platform the HTTP services run on: Android with Java 8 types, whose callbacks are delivered
 * on the main thread.
 */
public final class Platform {
    public static final Platform PLATFORM = new Platform();

    /** Whether default interface methods and java.util.Optional are available. */
    public final boolean hasJava8Types = true;

    private Platform() {
    }

    /** Runs callbacks on the main thread. */
    public Executor defaultCallbackExecutor() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}

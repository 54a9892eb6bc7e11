/*
 * Pairs a new ConfigStore(1) with a Handler on the main Looper, so work posted through mainHandler
 * runs on the main thread; both are fixed at construction.
 */
package com.oplus.sdp.concurrent;

import android.os.Handler;
import android.os.Looper;

import com.oplus.sdp.runnables.ConfigStore;

/**
 * 持有配置存储与主线程Handler
 */
public final class ThreadHolder {
    public final ConfigStore worker;

    /**
     * 主线程Handler
     */
    public final Handler mainHandler;

    /**
     * 默认构造函数 - 初始化配置存储和主线程Handler
     */
    public ThreadHolder() {
        this.worker = new ConfigStore(1);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }
}

package com.oplus.sdp.appstate;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
* SDP 应用类 (SdpApplication)
* 功能：
* 1. 提供 Application 上下文访问。
* 2. 保存若干全局参数。
*/
public class SdpApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static SdpApplication instance;
    public static String processName = null;

    public static int syncIntervalSeconds = 12 * 3600;
    public static long lastSyncTime = 0;

    public static long lastCheckTime = 0;
    public static long timeoutMillis = 120 * 1000;
    public static int maxRecords = 200;
    public static boolean debugEnabled = false;
    public static boolean uploadPending = false;
    public static volatile boolean initialized = false;

    public static SdpApplication getInstance() {
        return instance;
    }

    public static String getProcessName() {
        return processName;
    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }
}

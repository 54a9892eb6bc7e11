package com.oplus.utrace.sdk;

// Stand-in for the UTrace SDK's UTraceApp.

import android.content.Context;

import androidx.annotation.NonNull;

import com.oplus.utrace.utils.Logs;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Process-wide state of the trace SDK: the application context, the package and module names
 * used in span names and file names, the enable switch and the app-level flags.
 */
public final class UTraceApp {
    private static final String TAG = "UTrace.Sdk.App";

    public static volatile Context context;
    public static volatile boolean mEnabled;
    @NonNull
    public static volatile String pkgName = "";
    @NonNull
    public static volatile String moduleName = "utrace";

    private static final Map<Integer, Long> flags = new ConcurrentHashMap<>();

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
        pkgName = ctx.getPackageName();
        mEnabled = true;
        Logs.INSTANCE.i(TAG, "init() pkgName=" + pkgName + " module=" + moduleName, null);
    }

    /**
     * Records an app-level flag (for example 3: assert panic enabled).
     */
    public static void setFlag(int flag, long value) {
        flags.put(flag, value);
        Logs.INSTANCE.d(TAG, "setFlag() flag=" + flag + " value=" + value, null);
    }
}

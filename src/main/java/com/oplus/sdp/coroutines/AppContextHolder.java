package com.oplus.sdp.coroutines;

import android.content.Context;

import com.oplus.sdp.appstate.SdpApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/**
 * The application context and the dispatcher that app-recommend card work runs on.
 */
public final class AppContextHolder {
    /** Card channel messages are handled off the caller's thread, on the IO pool. */
    public static final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    /** The application context, read on first use. */
    public static final Lazy<Context> contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> SdpApplication.appContext);

    private AppContextHolder() {
    }
}

package com.oplus.sdp.appinfo;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * App info service that Koin holds as a singleton, built with the application context.
 */
public final class AppInfoService {
    public final Context context;

    public AppInfoService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}

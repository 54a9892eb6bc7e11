package com.oplus.sdp.appdata;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * App data service that Koin holds as a singleton, built with the application context.
 */
public final class AppDataService {
    public final Context context;

    public AppDataService(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}

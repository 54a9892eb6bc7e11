package com.oplus.sdp.service;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

/**
 * The CoreService that the inject DiModule builds from the application context.
 */
public final class CoreServiceImpl implements CoreService {
    public final Context context;

    public CoreServiceImpl(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }
}

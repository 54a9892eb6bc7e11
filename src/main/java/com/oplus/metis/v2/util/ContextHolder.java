package com.oplus.metis.v2.util;

import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;

import kotlin.Lazy;

/**
 * The application context, injected from Koin on first use.
 */
public final class ContextHolder {
    public static final Lazy<Context> context = ListFactory.inject(Context.class);

    private ContextHolder() {
    }
}

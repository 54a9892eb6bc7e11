package com.oplus.sdp.overseas;

import android.content.Context;

import com.oplus.sdp.appstate.SdpApplication;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/**
 * The overseas-travel intents: their "mcc" is kept in the preferences of this context
 * (TaskRunnable tag 15).
 */
public final class OverseasTravelAdapter {
    public static final Lazy<Context> contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, () -> SdpApplication.appContext);

    private OverseasTravelAdapter() {
    }
}

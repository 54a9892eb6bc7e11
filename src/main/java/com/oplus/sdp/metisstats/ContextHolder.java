package com.oplus.sdp.metisstats;

import android.annotation.SuppressLint;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * Holds the application context for global access
 */
@SuppressLint("StaticFieldLeak")
public final class ContextHolder {

    /**
     * Captured once at class load; later changes to SdpApplication.instance are not seen here.
     */
    public static SdpApplication context = SdpApplication.instance;
}

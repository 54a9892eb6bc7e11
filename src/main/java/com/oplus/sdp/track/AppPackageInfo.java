package com.oplus.sdp.track;

import android.content.Context;

import java.util.HashMap;

/**
 * The package facts that statistics events carry: the package name of the reporting context, and
 * the extra headers an upload may name (none are registered by default).
 */
public final class AppPackageInfo {
    public static final HashMap<String, String> supportedHeaders = new HashMap<>();

    private AppPackageInfo() {
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}

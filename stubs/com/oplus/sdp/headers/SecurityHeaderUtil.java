package com.oplus.sdp.headers;

import android.content.Context;

import com.oplus.sdp.apprecommend2.ListFactory;

/**
 * Stand-in for the OEM security SDK's X-Security request header. Its content comes from the OEM security component, which this
 * platform does not have, so the header is empty (the header interceptor leaves empty values out).
 */
public final class SecurityHeaderUtil {
    public static String create(Context context, ListFactory headerSource) {
        return "";
    }
}

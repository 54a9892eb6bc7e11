package com.heytap.log;

// Stand-in for the HLog SDK's UrlProvider.

import android.net.Uri;

/**
 * Builds the log upload URL for one zip file. No log server is set up for this app, so uploadHost
 * is empty unless a caller sets it.
 */
public final class UrlProvider {
    public static volatile String uploadHost = "";

    public static String buildUploadUrl(String business, String traceId, String fileName, int sequence, String extra,
                                        String code, String packageName, Settings settings, String primaryId,
                                        String secondaryId) {
        return Uri.parse(uploadHost).buildUpon()
                .appendQueryParameter("business", business)
                .appendQueryParameter("traceId", traceId)
                .appendQueryParameter("fileName", fileName)
                .appendQueryParameter("index", String.valueOf(sequence))
                .appendQueryParameter("extra", extra)
                .appendQueryParameter("code", code)
                .appendQueryParameter("packageName", packageName)
                .appendQueryParameter("primaryId", primaryId)
                .appendQueryParameter("secondaryId", secondaryId)
                .build().toString();
    }
}

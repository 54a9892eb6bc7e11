/*
 * Helpers that turn a URI string and a parameter map into one URI with a query string, then
 * broadcast a content change for it through the application's ContentResolver. notifyChange parses
 * the base URI, appends each non-null map entry through appendParameter and then notifies, so
 * observers receive the parameters inside the URI itself.
 */
package com.oplus.metis.v2.util;

import android.net.Uri;
import android.text.TextUtils;

import com.oplus.sdp.appstate.SdpApplication;
import com.oplus.sdp.log2.SceneUtils;

import java.util.Map;

public class ContentProviderUtil {
    private static final String TAG = "ContentProviderUtil";

    /**
     * 添加非Null值到uri.
     *
     * @param builder builder.
     * @param key     key.
     * @param value   value.
     */
    public static void appendParameter(Uri.Builder builder, String key, Object value) {
        // Null values are dropped and others are written with toString, so {a=1, b=null} adds only
        // a=1.
        appendNonNullParameter(builder, key, value);
    }

    private static void appendNonNullParameter(Uri.Builder builder, String key, Object value) {
        if (value != null) {
            builder.appendQueryParameter(key, value.toString());
        }
    }

    /**
     * 通知数据更改.
     *
     * @param uri       uri字符串.
     * @param paramsMap 待更新的map.
     */
    public static void notifyChange(String uri, Map<String, Object> paramsMap) {
        if (TextUtils.isEmpty(uri)) {
            SceneUtils.queryMetisStatus(TAG, "Empty uri.");
            return;
        }
        SceneUtils.queryMetisInt(TAG, "paramsMap:" + paramsMap);
        Uri.Builder uriBuilder = Uri.parse(uri).buildUpon();
        if (paramsMap != null) {
            paramsMap.forEach((key, value) -> appendParameter(uriBuilder, key, value));
        }
        // A null observer argument means no registered observer is left out of the notification.
        SdpApplication.appContext.getContentResolver().notifyChange(uriBuilder.build(), null);
    }
}

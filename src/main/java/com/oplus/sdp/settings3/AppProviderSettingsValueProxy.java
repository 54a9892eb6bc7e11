/*
 * Static helpers that read and write Android system and secure settings through delegate access
 * classes, logging any exception and returning a fallback instead of throwing.
 */
package com.oplus.sdp.settings3;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import com.oplus.sdp.crypto.Logger2;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.settings.SecureSettingsAccess;
import com.oplus.sdp.settings.SystemSettingsAccess;

public abstract class AppProviderSettingsValueProxy {

    /**
     * Returns an empty string when the lookup throws, for example when context is null and
     * getContentResolver fails.
     */
    public static String getSystemStringValue(Context context, String key) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            return SystemSettingsAccess.delegate.getString(contentResolver, key);
        } catch (Exception e) {
            Logger2.error("AppProviderSettingsValueProxy",
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("getSystemStringValue exception: ")));
            return "";
        }
    }

    /**
     * Returns whatever the secure lookup yields for key, which is given defaultValue as its
     * fallback; if the call throws, the unchanged defaultValue is returned.
     */
    public static int getSecureIntValue(Context context, int defaultValue, String key) {
        try {
            defaultValue = SecureSettingsAccess.getInt(context.getContentResolver(), key, defaultValue);
        } catch (Exception e) {
            Logger2.error("AppProviderSettingsValueProxy",
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("getSecureIntValue exception: ")));
        }
        return defaultValue;
    }

    public static void setSecureIntValue(Context context, int value, String key) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri contentUri = SecureSettingsAccess.CONTENT_URI;
            // The int is stored as its decimal text, so 1 is written as the string "1"; a failure
            // is only logged, and the caller gets no signal of it.
            String stringValue = Integer.toString(value);
            SecureSettingsAccess.delegate.putString(contentResolver, key, stringValue);
        } catch (Exception e) {
            Logger2.error("AppProviderSettingsValueProxy",
                    CryptoHelper.appendExceptionMessage(e, ValueUtils.newStringBuilder("setSecureIntValue exception: ")));
        }
    }

}

package com.oplus.sdp.crypto;

import android.text.TextUtils;

/**
 * System property reads for the device info.
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * The system property, or defaultValue when it is unset or cannot be read.
     */
    public static String getProperty(String key, String defaultValue) {
        String value = AppInfoUtils.getStringProperty(key);
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}

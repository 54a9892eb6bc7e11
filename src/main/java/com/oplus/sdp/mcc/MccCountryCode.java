package com.oplus.sdp.mcc;

import android.text.TextUtils;

import com.oplus.sdp.log2.SceneUtils;

import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Maps a mobile country code (MCC) to its ISO 3166 country code, using the platform's own MCC
 * table (com.android.internal.telephony.MccTable). Unknown or malformed MCCs give null.
 */
public final class MccCountryCode {
    private static final String TAG = "MccCountryCode";

    private MccCountryCode() {
    }

    public static String getCountryCode(String mcc) {
        if (TextUtils.isEmpty(mcc)) {
            return null;
        }
        try {
            Class<?> mccTable = Class.forName("com.android.internal.telephony.MccTable");
            Method countryCodeForMcc = mccTable.getMethod("countryCodeForMcc", String.class);
            String countryCode = (String) countryCodeForMcc.invoke(null, mcc);
            return TextUtils.isEmpty(countryCode) ? null : countryCode.toUpperCase(Locale.ROOT);
        } catch (ReflectiveOperationException | RuntimeException e) {
            SceneUtils.queryMetisValue(TAG, "getCountryCode failed, mcc:" + mcc + ", " + e);
            return null;
        }
    }
}

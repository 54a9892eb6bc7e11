package com.oplus.sdp.crypto;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.oplus.sdp.appstate.SdpApplication;

/**
 * Facts about the SIM card in use.
 */
public final class SimInfo {

    private SimInfo() {
    }

    /**
     * The mobile country code of the SIM's operator (the first three digits of its MCC+MNC), or ""
     * when there is no SIM or no operator is known.
     */
    public static String getMcc() {
        Context context = SdpApplication.appContext;
        if (context == null) {
            return "";
        }
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager != null ? telephonyManager.getSimOperator() : null;
        if (operator == null || operator.length() < 3) {
            return "";
        }
        return operator.substring(0, 3);
    }
}

package com.oplus.sdp.mcc;

import java.util.Currency;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Country facts derived from the device: the current time-zone offset and the currency of the
 * country a mobile country code (MCC) belongs to.
 */
public final class MccCountryUtils {

    private MccCountryUtils() {
    }

    /** The device's current offset from UTC in hours, daylight saving included (e.g. 8.0, 5.5). */
    public static double currentTimeZoneOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0d;
    }

    /** ISO 4217 code of the currency of the MCC's country, or null when either is unknown. */
    public static String currencyCodeForMcc(String mcc) {
        String countryCode = MccCountryCode.getCountryCode(mcc);
        if (countryCode == null) {
            return null;
        }
        try {
            Currency currency = Currency.getInstance(new Locale("", countryCode));
            return currency != null ? currency.getCurrencyCode() : null;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

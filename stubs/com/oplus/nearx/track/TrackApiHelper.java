package com.oplus.nearx.track;

import java.util.Locale;

/**
 * Stand-in for the OEM statistics SDK's helper: the region is the device locale's country.
 */
public final class TrackApiHelper {
    public static final TrackApiHelper INSTANCE = new TrackApiHelper();

    private TrackApiHelper() {
    }

    public String getRegion() {
        String country = Locale.getDefault().getCountry();
        return country.isEmpty() ? "CN" : country;
    }
}

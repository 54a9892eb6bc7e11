package com.oplus.sdp.cell;

import com.oplus.sdp.fact.LocationFact;
import com.oplus.sdp.log2.SceneUtils;

/**
 * Told when the geocoded country differs from the previous one (outside mainland China). The
 * outbound services' recommendation URLs are cleared by the caller; this records the change.
 */
public final class CountryChangeNotifier {

    private CountryChangeNotifier() {
    }

    public static void notifyCountryChanged(LocationFact locationFact) {
        SceneUtils.queryMetisValue("CountryChangeNotifier", "country changed to " + (locationFact != null ? locationFact.countryCode : null));
    }
}

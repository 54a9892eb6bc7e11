/*
 * Maps five ontology predicate URIs to FactType values, filled once at class initialization. Four
 * of these keys also appear in FactTypeMap with other types and hasTopApp with the same one, so
 * the table a caller reads decides the result.
 */
package com.oplus.sdp.facts;

import com.oplus.metis.v2.common.FactType;

import java.util.HashMap;

public final class PantanalFactMap {
    public static final HashMap<String, FactType> factTypesByUri = new HashMap<>();

    static {
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isWifiOn", FactType.WIFI_ON_FF);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#isWifiConnected", FactType.WIFI_CONNECTION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasTopApp", FactType.TOP_APPLICATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#hasExitedApp", FactType.EXIT_APPLICATION);
        factTypesByUri.put("http://com.oplus.pantanal/metis/core-ontology#chargingState", FactType.BATTERY_POWER_STATE);
    }
}

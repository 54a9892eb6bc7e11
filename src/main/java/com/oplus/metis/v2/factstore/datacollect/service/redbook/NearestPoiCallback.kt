package com.oplus.metis.v2.factstore.datacollect.service.redbook

import com.google.gson.JsonElement
import com.oplus.sdp.fact.LocationFact
import com.oplus.sdp.log2.SceneUtils

/**
 * Receives the POIs of the user's region for the RedBook collector.
 */
class NearestPoiCallback(val collector: RedBookDataCollector) {
    fun onNearestPoi(location: LocationFact, poiList: List<JsonElement>) {
        SceneUtils.queryMetisValue("RedBookDataCollector", "getNearestPOI, poi size:" + poiList.size)
    }
}

package com.oplus.metis.v2.factstore.datacollect.service.redbook

import com.google.gson.JsonElement
import com.oplus.sdp.fact.LocationFact

/**
 * Passes a region's POI list, from the cache, the table or the server, on to the nearest-POI step.
 */
class PoiListCallback(val nearestPoiCallback: NearestPoiCallback) : RedBookPoiListCache.PoiListCallback {
    override fun onPoiListReceived(location: LocationFact, poiList: MutableList<JsonElement>) {
        nearestPoiCallback.onNearestPoi(location, poiList)
    }
}

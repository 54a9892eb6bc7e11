package com.oplus.metis.v2.factstore.datacollect.service.redbook

import com.google.gson.JsonElement
import com.oplus.metis.v2.net.StartServiceClient
import com.oplus.sdp.fact.LocationFact
import com.oplus.sdp.poicache.PoiListCacheTask

/**
 * Receives a region's POI list from the server; PoiListCacheTask checks its expiry, caches and
 * stores it, then hands it to the POI list callback.
 */
class RedBookPoiDataCallback(
    val location: LocationFact,
    val poiListCallback: RedBookPoiListCache.PoiListCallback
) : StartServiceClient.RedBookInterface {
    override fun onRedBookPoiData(province: String?, city: String?, district: String?, poiSet: Set<JsonElement>?, expireTime: String?) {
        PoiListCacheTask(expireTime, poiSet ?: emptySet<JsonElement>(), province, city, district, poiListCallback, location).run()
    }
}

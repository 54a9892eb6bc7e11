package com.oplus.metis.v2.factstore.datacollect.service.redbook

import android.util.LruCache
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.oplus.sdp.entity.RedBookPoi
import com.oplus.sdp.fact.LocationFact
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.persistence.ContextAwarePersistent

/**
 * The RedBook POI lists by region: an in-memory cache in front of the redbook_poi table. Each entry
 * holds the region's POI list as JSON array text and the time it stops being valid.
 */
object RedBookPoiListCache {
    /** Told when a region's POI list is known. */
    interface PoiListCallback {
        fun onPoiListReceived(location: LocationFact, poiList: MutableList<JsonElement>)
    }

    @JvmField
    val poiCache = LruCache<String, RedBookPoi>(20)

    @Volatile
    private var initialized = false

    /** Drops the expired rows from the table once per process, before the first save. */
    @JvmStatic
    fun ensureInitialized() {
        if (initialized) {
            return
        }
        initialized = true
        val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
        synchronized(persistent.database) {
            persistent.database.getRedBookPoiDao().deleteExpired(System.currentTimeMillis())
        }
    }

    @JvmStatic
    fun save(poi: RedBookPoi) {
        val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
        synchronized(persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "insertRedBookPoi")
            persistent.database.getRedBookPoiDao().insert(poi)
        }
    }

    /** The POIs of a stored list (JSON array text); empty when the text is absent or not an array. */
    @JvmStatic
    fun parsePoiList(poiList: String?): List<JsonElement> {
        if (poiList.isNullOrBlank()) {
            return emptyList()
        }
        return try {
            val element = JsonParser.parseString(poiList)
            if (element.isJsonArray) element.asJsonArray.toList() else emptyList()
        } catch (e: RuntimeException) {
            SceneUtils.queryMetisStatus("RedBookPoiListCache", "parsePoiList fail:" + e.message)
            emptyList()
        }
    }
}

/*
 * Collects cell-tower observations from a telephony callback into a time-bounded in-memory cache.
 * Each observed cell id is matched against a per-city table of metro station cells loaded from a
 * bundled JSON file. refreshCity finds the current city, either from the ontology or later through
 * CityLookupTask, and hands it to loadMetroCell, which fills metroCellMap under cityLock. Then
 * onCellInfoChanged converts each CellInfo, trims and appends to the cache, and sends an upload
 * for each cell found in the map, capped by a per-day counter kept in preferences. Until the map
 * has been filled, no hits are uploaded.
 */
package com.oplus.sdp.cell

import android.content.Context
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma
import android.telephony.CellInfo
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.CellInfoData
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.MetroCell
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.callback.FormatUtils
import com.oplus.sdp.contextrecommend.FenceUtils
import com.oplus.sdp.statistics.StatisticsTask as CostEvent
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.dispatch.AlgorithmNames
import com.oplus.sdp.dispatch.CryptoHelper
import com.oplus.sdp.dispatch.VisibilityUtils
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.mdp2.MdpUtils
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.worker.OntologyUtils

import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.regex.Pattern

public object CellFenceCollector {
    /**
     * Read once when the object is initialised; it sets how long, in milliseconds of timestamp
     * difference, a cached cell survives pruning.
     */
    public var metroCollectCacheInterval: Long = AppConfigUtil.loadApplicationConfiguration().metroCollectCacheInternal

    /**
     * Name of the city whose cells were last loaded into metroCellMap; loadMetroCell compares
     * against it to decide whether to reload.
     */
    public var cityName: String? = null
    /**
     * Keyed by cell id, with one chosen station cell per id. Ids from every radio type share this
     * one key space.
     */
    public var metroCellMap = ConcurrentHashMap<Long, CellInfoData>()
    /**
     * CopyOnWriteArrayList lets the callback add and remove while getRecentCellInfos iterates,
     * because iteration runs over a snapshot.
     */
    public var cellInfoCache = CopyOnWriteArrayList<CellInfoData>()
    /**
     * A hit may upload only while the stored daily counter is below this value, so at most 300
     * uploads per day with the default.
     */
    public var dailyUploadLimit = 300
    public val telephonyManagerLazy: kotlin.Lazy<TelephonyManager> = lazy {
        SdpApplication.getInstance()
            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
    }
    /**
     * Each onCellInfoChanged call prunes the cache, then handles every reported cell in turn:
     * build, cache, check the daily quota, look up the station, upload. Finally it posts a timing
     * event.
     */
    public val cellInfoListener: TelephonyCallback = object : TelephonyCallback(), TelephonyCallback.CellInfoListener {
        override fun onCellInfoChanged(cellList: MutableList<CellInfo>) {
            SceneUtils.queryMetisInt("CellFenceCollect", "onCellInfoChanged: cell size=" + cellList.size)
            val s = System.currentTimeMillis()
            // One timestamp is shared by the pruning and by every cell in this batch, so all cells
            // from one callback carry the same time.
            val now = System.currentTimeMillis()
            // Drops cached cells that are older than the cache interval
            cellInfoCache.removeIf { item -> now - item.timestamp > metroCollectCacheInterval }
            SceneUtils.queryMetisInt("CellFenceCollect", "cellInfoCache:" + cellInfoCache)
            for (j in cellList) {
                val cellInfoData = buildCellInfoData(j, now) ?: continue
                // Once the cache holds 50000 entries, new cells are not cached but are still
                // checked for station hits below.
                if (cellInfoCache.size < 50000) {
                    cellInfoCache.add(cellInfoData)
                }

                val c = Calendar.getInstance()
                // Builds a yyyyMMdd key; the month gets +1 because Calendar.MONTH is zero-based,
                // so January becomes "01".
                val dateStr = c.get(Calendar.YEAR).toString() + (c.get(Calendar.MONTH) + 1).toString().padStart(2, '0') + c.get(Calendar.DAY_OF_MONTH).toString().padStart(2, '0')
                SceneUtils.queryMetisInt("CellFenceCollect", "result: $dateStr")
                // The daily upload counter is reset on the first hit of a new day
                val canUpload = if (PreferenceUtils.getString2(SdpApplication.getInstance(), "metro_cell_hit_upload_last_upload_date", "") != dateStr) {
                    PreferenceUtils.putInt2(SdpApplication.getInstance(), 0, "metro_cell_hit_upload_daily_upload_count")
                    PreferenceUtils.putString2(SdpApplication.getInstance(), "metro_cell_hit_upload_last_upload_date", dateStr)
                    true
                } else {
                    // On the same day the stored count decides: with a count of 299 upload is
                    // allowed, with 300 it is refused.
                    val currentCount = PreferenceUtils.getInt2(SdpApplication.getInstance(), 0, "metro_cell_hit_upload_daily_upload_count")
                    SceneUtils.queryMetisValue("CellFenceCollect", FormatUtils.concatWithInt("canUpload currentCount: ", currentCount))
                    currentCount < dailyUploadLimit
                }
                if (!canUpload) {
                    SceneUtils.queryMetisValue("CellFenceCollect", "can not upload!!")
                    continue
                } else if (metroCellMap.isEmpty()) {
                    SceneUtils.queryMetisValue("CellFenceCollect", "metroCellMap is empty")
                    continue
                } else {
                    val station = metroCellMap[cellInfoData.cid]
                    if (station != null) {
                        cellInfoData.stationName = station.stationName
                        // The counter is incremented when the hit is found, before the upload task
                        // runs, so a hit counts against the daily quota even if the upload later
                        // fails.
                        val uploadCount = PreferenceUtils.getInt2(SdpApplication.getInstance(), 0, "metro_cell_hit_upload_daily_upload_count") + 1
                        PreferenceUtils.putInt2(SdpApplication.getInstance(), uploadCount, "metro_cell_hit_upload_daily_upload_count")
                        SceneUtils.queryMetisInt("CellFenceCollect", "uploadCellHitData")
                        // The same formatted time is used for both the timestamp and the
                        // fence_enter_time entries.
                        val ts = FenceUtils.formatTimestamp(System.currentTimeMillis())
                        val metadata = HashMap<String, String>()
                        metadata["timestamp"] = ts
                        metadata["context_id"] = "cell_hit_40000"
                        metadata["fence_enter_time"] = ts
                        metadata["cell_cid"] = cellInfoData.cid.toString()
                        metadata["cell_station"] = cellInfoData.stationName
                        FenceUtils.runAsync(true, CellHitUploadTask(metadata))
                    } else {
                        SceneUtils.queryMetisValue("CellFenceCollect", "not hit")
                    }
                }
            }
            // Elapsed milliseconds for the whole batch, narrowed to Int for the statistics event.
            val costTime = ((System.currentTimeMillis() - s).toInt())
            MetisStatistics.intentExitTimeMap
            TaskExecutor.post(CostEvent("collect_cell_count", "collect_cell_cost_time_ms", costTime, 1))
        }
    }
    /**
     * Guards the check-and-reload in loadMetroCell so that concurrent calls do not both rebuild
     * the map.
     */
    public var cityLock = Any()

    /**
     * Returns null for identity subtypes not listed in the when, or when any getter throws. The NR
     * identity already yields a Long id, while the other types widen an Int id. The third argument
     * is the tracking area, location area or system id, depending on the type.
     */
    public fun buildCellInfoData(cellInfo: CellInfo, s: Long) : CellInfoData? {
        var cellInfo2: CellInfoData? = null
        try {
            val cellIdentity = cellInfo.cellIdentity
            when (cellIdentity) {
                is CellIdentityNr -> {
                    cellInfo2 = CellInfoData(
                        "Nr",
                        cellIdentity.getNci(),
                        cellIdentity.getTac(),
                        cellIdentity.getMccString() ?: "",
                        cellIdentity.getMncString() ?: "",
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }

                is CellIdentityLte -> {
                    cellInfo2 = CellInfoData(
                        "Lte",
                        cellIdentity.getCi().toLong(),
                        cellIdentity.getTac(),
                        cellIdentity.getMccString() ?: "",
                        cellIdentity.getMncString() ?: "",
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }

                is CellIdentityTdscdma -> {
                    cellInfo2 = CellInfoData(
                        "Tdscdma",
                        cellIdentity.getCid().toLong(),
                        cellIdentity.getLac(),
                        cellIdentity.getMccString() ?: "",
                        cellIdentity.getMncString() ?: "",
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }

                is CellIdentityWcdma -> {
                    cellInfo2 = CellInfoData(
                        "Wcdma",
                        cellIdentity.getCid().toLong(),
                        cellIdentity.getLac(),
                        cellIdentity.getMccString() ?: "",
                        cellIdentity.getMncString() ?: "",
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }

                is CellIdentityCdma -> {
                    cellInfo2 = CellInfoData(
                        "Cdma",
                        cellIdentity.getBasestationId().toLong(),
                        cellIdentity.getSystemId(),
                        cellIdentity.getLatitude().toString(),
                        cellIdentity.getLongitude().toString(),
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }

                is CellIdentityGsm -> {
                    cellInfo2 = CellInfoData(
                        "Gsm",
                        cellIdentity.getCid().toLong(),
                        cellIdentity.getLac(),
                        cellIdentity.getMccString() ?: "",
                        cellIdentity.getMncString() ?: "",
                        cellInfo.getCellSignalStrength().getDbm(),
                        cellInfo.isRegistered
                    )
                }
            }
        } catch (th: Throwable) {
            // Catching Throwable means any failure in a getter ends as a null result after
            // logging.
            SceneUtils.updateMetisValue(
                "CellFenceCollect", VisibilityUtils.concatThrowable("getCellInfoData fail: ", th)
            )
        }
        if (cellInfo2 != null) {
            // Only successfully built entries are stamped with the caller's time, which the cache
            // pruning and getRecentCellInfos rely on.
            cellInfo2.timestamp = s
        }
        return cellInfo2
    }

    /**
     * Returns the live cache itself, not a copy, when s is not positive, the cache is empty, or no
     * configuration loads. Otherwise it returns a new list of the entries that fall within a
     * window around s. Example: with s=10000, a before-window of 5000 and an after-window of 2000,
     * an entry at 6000 is kept (z=4000), an entry at 11500 is kept (-z=1500), and an entry at
     * 13000 is dropped (-z=3000).
     */
    public fun getRecentCellInfos(s: Long): CopyOnWriteArrayList<CellInfoData> {
        if (s <= 0 || cellInfoCache.isEmpty()) {
            return cellInfoCache
        }
        val loadApplicationConfiguration = AppConfigUtil.loadApplicationConfiguration()
        if (loadApplicationConfiguration == null) {
            return cellInfoCache
        }
        val arrayList = ArrayList<CellInfoData>()
        for (obj in cellInfoCache) {
            val z = s - obj.timestamp
            // && binds tighter than ||, so the first pair covers entries at or before s and the
            // second pair covers entries after s.
            if (0 <= z && z <= loadApplicationConfiguration.metroCollectInternal || 0 <= -z && -z <= loadApplicationConfiguration.metroCollectInternalAfter) {
                arrayList.add(obj)
            }
        }
        return CopyOnWriteArrayList(arrayList)
    }

    public fun refreshCity() {
        // Used only when the ontology has no city; the asynchronous lookup then loads the metro
        // cells on success.
        val callback: CurrentLocationDataCollector.CityCallback = object : CurrentLocationDataCollector.CityCallback {
            override fun onSuccess(cityName: String) {
                loadMetroCell(cityName)
            }
        }
        // Resolves the location DAO before reading the current city from the ontology
        FactManager.getInstance().mainFactClient.locationDao
        var curCityName = OntologyUtils.getStringDataTypeObject(
            OntologyUtils.getIndividualByIndividualName("CurLocation"),
            "cityName"
        )
        // A blank name is treated like a missing one. The following loadMetroCell(null) then
        // returns at once, and the map is filled only when the callback fires.
        if (curCityName == null || curCityName.isBlank()) {
            curCityName = null
            FenceUtils.runAsync(true, CityLookupTask(callback))
        }
        loadMetroCell(curCityName)
    }

    /**
     * Reloads only when the map is empty or the city has changed; otherwise it does nothing. The
     * JSON maps city to station name to a list of cells. Cells are grouped by id across stations,
     * and one cell per id is kept.
     */
    public fun loadMetroCell(cityName: String?) {
        if (cityName == null) {
            return
        }
        try {
            synchronized(this.cityLock) {
                if (metroCellMap.isEmpty() || cityName != CellFenceCollector.cityName) {
                    // The name is recorded before parsing. If parsing fails for a city, a later
                    // call with the same city retries only while the map is still empty.
                    CellFenceCollector.cityName = cityName
                    val fromJson = CloseUtils.fromJson<MetroCell?>(
                        MdpUtils.readFileAsString("metro-cell", "metro-cell.json"),
                        MetroCell::class.java
                    )
                    SceneUtils.queryMetisInt("CellFenceCollect", "version: " + fromJson?.version + ", cell size: " + fromJson?.cities?.size)
                    val map = fromJson?.cities
                    val provinceMap = if (map == null) null else map[cityName]

                    if (!provinceMap.isNullOrEmpty()) {
                        val mergedList = ConcurrentHashMap<Long, ArrayList<CellInfoData>>()
                        for (station in provinceMap.entries) {
                            for (data in station.value) {
                                // Cells with a non-positive id are skipped and never reach the
                                // map.
                                if (data.cid <= 0) continue
                                // Every cell's stationName is overwritten with the station key it
                                // was listed under.
                                data.stationName = station.key
                                // getOrDefault returns a fresh list for a new id, so the list is
                                // put back to store it. Example: id 7 listed under two stations
                                // ends with a two-element list.
                                val list = mergedList.getOrDefault(data.cid, arrayListOf())
                                list.add(data)
                                mergedList[data.cid] = list
                            }
                        }
                        for ((cid, dataList) in mergedList) {
                            if (dataList.size >= 1) {
                                pickBestCell(dataList)?.let {
                                    metroCellMap.put(cid, it)
                                }
                            }
                        }
                    }
                    return
                }
            }
        } catch (th: Throwable) {
            // Any failure is logged with a fixed message; entries put into metroCellMap before the
            // failure stay there.
            SceneUtils.updateMetisValue("CellFenceCollect", "loadMetroCell failed")
        }
    }

    /**
     * Returns the digits after the first "c=" in desc. For example, "x=1,c=42" gives 42. It also
     * matches inside "abc=5", giving 5. A blank desc, no match, or a number too large for Int
     * gives 0.
     */
    public fun parseCellCount(desc: String): Int {
        if (desc.isBlank()) {
            return 0
        }
        return try {
            val matcher = Pattern.compile("c=(\\d+)").matcher(desc)
            if (matcher.find(0)) {
                matcher.group(1)?.toInt() ?: 0
            } else {
                0
            }
        } catch (e: Exception) {
            SceneUtils.updateMetisValue("CellFenceCollect", CryptoHelper.appendExceptionMessage(e, AlgorithmNames.buildString("Error parsing desc: ", desc, ", error: ")))
            0
        }
    }

    /**
     * With several cells for one id, keeps the one whose desc has the largest parsed count: "c=3"
     * and "c=7" yield the second. On a tie, maxByOrNull keeps the first cell in list order.
     */
    public fun pickBestCell(densityMetroCellList: ArrayList<CellInfoData>) : CellInfoData? {
        if (densityMetroCellList.isEmpty()) {
            return null
        }
        if (1 == densityMetroCellList.size) {
            return densityMetroCellList[0]
        }
        return densityMetroCellList.maxByOrNull { parseCellCount(it.desc) }
    }
}

/*
 * Bridges an on-device memory content provider and the local fact ontology, keeping the list of
 * remembered places near the user and the provider's memory switch in sync. Setup on first access
 * registers fences for clear-data and uninstall events, then reads the POI switch once. Provider
 * change URIs reach onChange, which deletes matching POI facts, reloads places through queryPoi or
 * cancels collection cards. queryPoi filters the returned places by distance and replaces the
 * "hasPOIMemory" links. requestMemory separately throttles collection requests sent back to the
 * provider, and poiSwitchOpen is the shared state that every reload checks first.
 */
package com.oplus.metis.v2.factstore.datacollect.memory

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.core.os.bundleOf
import com.oplus.contextaware.datacollector.DecisionIntentInfo
import com.oplus.contextaware.datacollector.DecisionIntentProvider
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.sdp.appclear.AppClearDataBatch
import com.oplus.sdp.appclear.AppClearDataEvent
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.cursor.readDouble
import com.oplus.sdp.cursor.readString
import com.oplus.sdp.fact.LocationFact
import com.oplus.sdp.facts.MemoryFact
import com.oplus.sdp.facts.PoiLocation
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver as IEventReceiver
import com.oplus.sdp.crypto.ContextHolder as FenceKeyUtils
import com.oplus.sdp.factrequest.FactRequest as FenceRequest
import com.oplus.sdp.geo.GeoUtils
import com.google.gson.Gson
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.appinstall.AppUninstallEvent
import com.oplus.sdp.appinstall.AppInstallFenceConfig as InstallHandler
import com.oplus.sdp.worker.OntologyUtils
import com.platform.usercenter.basic.annotation.Keep
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A singleton, so the init block below runs once, on the first access from any caller, and the
 * fence registration and switch query happen then.
 */
@Keep
object MemoryAdapter : KoinComponent, IEventReceiver {

    private const val SCENE_SERVICE_PKG = "com.coloros.sceneservice"
    private const val AI_MEMORY_PKG = "com.oplus.aimemory"
    private const val MEMORY_APP_CLEAR_DATA = "memory_app_clear_data"
    private const val MEMORY_APP_UNINSTALL = "memory_app_uninstall"
    private const val MEMORY_ID = "memory_id"
    private const val UUID = "uuid"
    private const val LOCATION = "location"
    private const val TYPE = "type"
    private const val NAME = "name"
    private const val POI_UUID  = "poiUuid"
    private const val CITY  = "city"
    private const val INDEX_2 = 2
    private const val LONGITUDE = "longitude"
    private const val LATITUDE = "latitude"
    private const val ARRIVE_TIME = "arrive_time"
    private const val EXTRA_PARAM_1 = "extra_param_1"
    private const val EXTRA_PARAM_2 = "extra_param_2"
    private const val POI_ID = "poiId"
    // AUTHORITY：标识内容提供者，使用一个字符串来标识系统中特定的内容提供者，比如: com.oplus.xxxxx.provider.xxxxx."

    private const val AUTHORITY = "com.oplus.sceneservice.provider.memory_share"
    /**
     * Base URI for the "/memory_switch" and "/poi" paths used below; requestMemory writes the same
     * authority out as a literal.
     */
    private const val MEMORY_SHARE_URI = "content://$AUTHORITY"
    private const val CALL_SWITCH_METHOD = "query_memory_switch"
    private const val SWITCH_RESULT = "result"
    private const val SWITCH_TYPE = "type"
    private const val MEMORY_POI = "memory_poi"
    private const val METHOD = "request_collection"
    private const val SERVICE_ID = 0x20001ebe
    private const val FREQUENCY = 3
    private const val SCENE_ID = "scene_id"
    private const val COLLECTION_RULES = "collection_rules"
    private const val MEMORY_COLLECTION = "memory_collection"
    private const val IS_IGNORE_RECYCLE = "isIgnoreRecycle"
    private const val TRAVEL_3 = "travel_3"
    private const val TRAVEL_4 = "travel_4"
    /**
     * Milliseconds in 24 hours (24 × 60 × 60 × 1000 = 86,400,000), compared with the time since
     * the last request in requestMemory.
     */
    private const val DAY_MILLIS = 86400000L
    private const val BEFORE_TRIP = "BEFORE_TRIP"
    private const val NON_RESIDENTIAL_AREA = "NON_RESIDENTIAL_AREA"
    private const val NEW_MEMORY_COLLECTION = "NEW_MEMORY_COLLECTION"

    // 情景卡ID
    private const val INTENT_ID = 121010005L
    private const val SCENE_INTENT_ID = 241600500L

    /**
     * Values for queryPoi's tagType; only TAG_UUID_1 together with a non-empty uuid adds the
     * poiUuid filter to the query.
     */
    const val TAG_NO_UUID_0 = 0
    const val TAG_UUID_1 = 1
    private const val INSERT = "insert"
    private const val DELETE = "delete"
    private const val PARAM_TYPE_RECOVER = "recover"
    private const val PARAM_TYPE_RECYCLE = "recycle"

    /**
     * Places at this distance or more from the current position are dropped in queryPoi, in
     * whatever units GeoUtils.calculateDistance returns.
     */
    private const val MIN_DISTANCE = 50000.0 // 50公里
    private const val DISTANCE_NEAR_HOME_COMPANY = 2000 // 2公里
    private const val TAG = "MemoryAdapter"
    /**
     * Koin resolves this lazily, so Koin must be started before this object is first touched,
     * because init already uses it through querySwitchState.
     */
    private val mContext: Context by inject()
    /**
     * Starting at -1 makes the first elapsed-time check equal the current epoch time, which is far
     * above DAY_MILLIS, so the first request always passes.
     */
    private var recordTravel3Millis = -1L
    private var recordTravel4Millis = -1L
    private var recordTravel4Count = 0
    /**
     * Gates queryPoi: when false, the POI links are cleared instead of reloaded. It is set in init
     * and rewritten by every "/memory_switch" change.
     */
    internal var poiSwitchOpen = true
    /**
     * Resolved on first use, so FactManager is not touched until a DAO is needed.
     */
    private val mainFactClient by lazy {
        FactManager.getInstance().mainFactClient
    }

    /**
     * Keys used both to register the fences and to tell the two event kinds apart in onReceive.
     */
    private val memoryAppClearData = FenceKeyUtils.keyOf(MEMORY_APP_CLEAR_DATA)
    private val memoryAppUninstall = FenceKeyUtils.keyOf(MEMORY_APP_UNINSTALL)

    /**
     * Registration runs before the switch query; if the query throws, poiSwitchOpen becomes false
     * and POI reloads are skipped until a switch change arrives.
     */
    init {
        registerAppClearData()
        poiSwitchOpen = querySwitchState(bundleOf(SWITCH_TYPE to MEMORY_POI))
        SceneUtils.queryMetisInt(TAG, "isOpen :$poiSwitchOpen")
    }

    /**
     * 取消情景卡
     */
    internal fun cancelCollectionCard(intentId: Long, scene_id: Long, policyName: String) {
        // Builds a one-entry list for the given intent, scene and policy, serializes it with Gson
        // and passes it as the delete extras, so the provider finds the entry to remove under
        // "removeDecisionIntent".
        val list = ArrayList<DecisionIntentInfo>()
        list.add(DecisionIntentInfo(intentId, policyName, scene_id, 0, "", null))
        SceneUtils.queryMetisValue(TAG, "cancelCard intentId $intentId, policyName $policyName")
        val bundle = bundleOf("removeDecisionIntent" to Gson().toJson(list))
        // 发送cancel命令
        SdpApplication.instance.contentResolver.delete(DecisionIntentProvider.CONTENT_URI, bundle)
    }

    /**
     * Fills a fresh LocationFact from the location DAO; if the DAO is null, the fact comes back
     * unfilled and its city name stays null, so queryPoi stops early.
     */
    internal fun getCurrentLocation(): LocationFact {
        val locationDao = mainFactClient.locationDao
        val locationFact = LocationFact()
        locationDao?.loadCurrentLocation(locationFact)
        return locationFact
    }

    private fun printCursor(cursor: Cursor) {
        val count = cursor.count

        if (count <= 0) {
            SceneUtils.queryMetisInt(TAG, "printCursor:  is empty.")
            return
        }

        SceneUtils.queryMetisInt(TAG, "printCursor:  $count")

        if (cursor.moveToFirst()) {
            do {
                for (columnName in cursor.columnNames) {
                    val columnIndex = cursor.getColumnIndex(columnName)
                    val value = when (cursor.getType(columnIndex)) {
                        Cursor.FIELD_TYPE_STRING -> cursor.getString(columnIndex)
                        Cursor.FIELD_TYPE_INTEGER -> cursor.getLong(columnIndex)
                        Cursor.FIELD_TYPE_FLOAT -> cursor.getFloat(columnIndex)
                        Cursor.FIELD_TYPE_BLOB -> cursor.getBlob(columnIndex).toString()
                        Cursor.FIELD_TYPE_NULL -> "NULL"
                        else -> "Unknown Type"
                    }
                    SceneUtils.queryMetisInt(TAG, "printCursor columnName=$columnName, value=$value")
                }
                SceneUtils.logMetisV2(TAG, "-----------------------------------------------")
            } while (cursor.moveToNext())
        } else {
            SceneUtils.logMetisV2(TAG, "No data found in cursor")
        }
    }

    /**
     * Synchronous content provider call on the "/memory_switch" path, passing the switch type in
     * the extras.
     */
    private fun querySwitchState(bundle: Bundle): Boolean {
        try {
            val resultBundle =
                mContext.contentResolver.call(Uri.parse("$MEMORY_SHARE_URI/memory_switch"), CALL_SWITCH_METHOD, null, bundle)
            // A null result bundle counts as switched on, while any thrown error falls through to
            // the false return below.
            return resultBundle?.getBoolean(SWITCH_RESULT) ?: true
        } catch (e: Throwable) {
            SceneUtils.queryMetisStatus(TAG, "querySwitchState fail: ${e.message}")
        }
        return false
    }

    /**
     * Subscribes this object to clear-data and uninstall fences for the same two packages, each
     * with its own list copy. Events arrive in onReceive under the matching key.
     */
    private fun registerAppClearData() {
        val packages = arrayListOf(SCENE_SERVICE_PKG, AI_MEMORY_PKG)
        val clearDataFence = AppClearDataBatch(ArrayList<String>().apply { addAll(packages) }, TAG_UUID_1)
        val clearDataBuilder = FenceRequest.Builder()
        clearDataBuilder.addFact(memoryAppClearData, clearDataFence, this)
        clearDataBuilder.build().execute()
        val uninstallFence = InstallHandler(ArrayList<String>().apply { addAll(packages) }, 2)
        val uninstallBuilder = FenceRequest.Builder()
        uninstallBuilder.addFact(memoryAppUninstall, uninstallFence, this)
        uninstallBuilder.build().execute()
    }

    /**
     * Returns true when the place lies within DISTANCE_NEAR_HOME_COMPANY of the last known home
     * or, failing that, company position. A missing profile, or missing or NaN coordinates, counts
     * as not near.
     */
    private fun nearHomeOffice(baseLon: Double, baseLat: Double): Boolean {
        // -1.0 is the placeholder queryPoi uses when the cursor has no coordinate, so such places
        // are never treated as near home or work.
        if (baseLon == -1.0 || baseLat == -1.0) {
            SceneUtils.queryMetisStatus(TAG, "Invalid poi longitude or latitude")
            return false
        }

        val profile = FactCollectorFacade.getInstance().residenceCollector.lastResidence
        if (profile == null) {
            SceneUtils.queryMetisValue(TAG, "profile is null")
            return false
        }

        val homeLat = profile.homeLatitude
        val homeLon = profile.homeLongitude
        // Home and company are checked on their own, so a profile with only a company position can
        // still match.
        if (homeLat != null && homeLon != null && !(homeLat.isNaN() || homeLon.isNaN())) {
            val distance = GeoUtils.calculateDistance(homeLat, homeLon, baseLat, baseLon)
            SceneUtils.queryMetisValue(TAG, "POI-Home distance: $distance")
            if (distance <= DISTANCE_NEAR_HOME_COMPANY) {
                return true
            }
        }

        val workLat = profile.companyLatitude
        val workLon = profile.companyLongitude
        if (workLat != null && workLon != null && !(workLat.isNaN() || workLon.isNaN())) {
            val distance = GeoUtils.calculateDistance(workLat, workLon, baseLat, baseLon)
            SceneUtils.queryMetisValue(TAG, "POI-Company distance: $distance")
            if (distance <= DISTANCE_NEAR_HOME_COMPANY) {
                return true
            }
        }
        return false
    }

    /**
     * Handles provider change URIs. The "type" query parameter picks the action, and the path
     * picks whether places are reloaded or the switch state is applied. The delete step and the
     * path step can both run for one URI.
     */
    fun onChange(uri: Uri?) {
        val path = uri?.path
        val type = uri?.getQueryParameter(TYPE)
        SceneUtils.queryMetisInt(TAG, "path: $path" + " ,type :$type")

        // Ignore URIs with no path, but only after logging, so null URIs still show up in the log.
        if(uri == null || path.isNullOrEmpty()) {
            return
        }
        // For delete or recycle, drop every POI fact whose uuid equals the poiId parameter, then
        // fire the recommendation event even when nothing matched.
        if (type == DELETE || type == PARAM_TYPE_RECYCLE) {
            val poiId = uri.getQueryParameter(POI_ID)
            SceneUtils.queryMetisInt(TAG, "poiId: $poiId")
            if (!poiId.isNullOrEmpty()) {
                // 删除对应的指向
                val aiMemoryInfoDao = mainFactClient.aiMemoryInfoDao
                val individual = OntologyUtils.getIndividualByIndividualName("AIMemoryServiceIndividual")
                val poiMemoryList = OntologyUtils.listObjectTypeIndividual(individual, "hasPOIMemory")
                if (!poiMemoryList.isNullOrEmpty()) {
                    SceneUtils.queryMetisInt("AIMemoryInfoDao", "size:  ${poiMemoryList.size}")
                    val fact = MemoryFact()
                    // One MemoryFact is reused: getFact refills it for each linked individual
                    // before its uuid is compared.
                    for (poiMemory in poiMemoryList) {
                        aiMemoryInfoDao.getFact(poiMemory,fact)
                        SceneUtils.queryMetisInt("AIMemoryInfoDao", "fact:  true")
                        if (poiId == fact.uuid) {
                            aiMemoryInfoDao.deleteFact(fact)
                        }
                    }
                }
                aiMemoryInfoDao.fire("memory_recommendation_poi")
            }
        }
        // Insert or recover on "/poi" reloads places with the poiId as the uuid filter; a missing
        // poiId becomes "", which queryPoi treats as no filter.
        if (path == "/poi") {
            if (type == PARAM_TYPE_RECOVER || type == INSERT) {
                queryPoi(1, uri.getQueryParameter(POI_ID) ?: "")
            }
        } else if (path == "/memory_switch") {
            val queryTypeValue = uri.getQueryParameter(TYPE)
            // A missing "result" parameter reads as false, so the switch is then stored as closed.
            val queryResult = uri.getQueryParameter(SWITCH_RESULT).toBoolean()
            SceneUtils.queryMetisInt(TAG, "type: $queryTypeValue ,result:$queryResult")
            poiSwitchOpen = queryResult
            if (queryTypeValue == MEMORY_POI) {
                queryPoi(0)
            }
            // Turning off MEMORY_COLLECTION cancels the three collection policies one after
            // another, CANCEL_DELAY apart, off the calling thread.
            if (!poiSwitchOpen && queryTypeValue == MEMORY_COLLECTION) {
                CoroutineScope(Dispatchers.IO).launch {
                    cancelCollectionCard(INTENT_ID, SCENE_INTENT_ID, NEW_MEMORY_COLLECTION)
                    delay(CANCEL_DELAY)
                    cancelCollectionCard(INTENT_ID, SCENE_INTENT_ID, BEFORE_TRIP)
                    delay(CANCEL_DELAY)
                    cancelCollectionCard(INTENT_ID, SCENE_INTENT_ID, NON_RESIDENTIAL_AREA)
                }
            }
        }
    }

    /**
     * Both the clear-data and the uninstall event for the watched packages wipe the same two
     * memory links; other event types under these keys are ignored.
     */
    override fun onReceive(fenceKey: String, fenceEvent: BaseFenceEvent, fenceData: EventContext) {
        if (fenceKey == memoryAppClearData) {
            if(fenceEvent is AppClearDataEvent) {
                SceneUtils.queryMetisInt(TAG, "memoryAppClearData .")
                deleteExpenseTrackingMemory()
                deletePoiMemory()
            }
        }else if (fenceKey == memoryAppUninstall) {
            if(fenceEvent is AppUninstallEvent) {
                SceneUtils.queryMetisInt(TAG, "memoryAppUninstall .")
                deleteExpenseTrackingMemory()
                deletePoiMemory()
            }
        }
    }

    /**
     * Removes the "expenseTrackingMemory" property only when the service individual exists.
     */
    private fun deleteExpenseTrackingMemory() {
        val individual = mainFactClient.aiMemoryServiceDao.individual
        if (individual != null) {
            OntologyUtils.deleteObjectTypeProperty(individual, "expenseTrackingMemory")
        }
    }

    /**
     * Clears all POI links, then fires the recommendation event through emergencyFire even when
     * there was no individual.
     */
    private fun deletePoiMemory() {
        val aiMemoryServiceDao = mainFactClient.aiMemoryServiceDao
        val individual = aiMemoryServiceDao.individual
        if (individual != null) {
            OntologyUtils.deleteObjectTypeProperty(individual, "hasPOIMemory")
        }
        aiMemoryServiceDao.emergencyFire("memory_recommendation_poi")
    }

    // 按当前城市查询记忆POI，过滤后更新到本体
    fun queryPoi(tagType: Int, poiUuid: String = "") {
        // Runs off the caller's thread. Failures inside the body are logged by the catch, and
        // anything escaping the coroutine goes to handler.
        CoroutineScope(Dispatchers.Default + handler).launch {
            try {
                // With the switch closed, existing POI links are cleared instead of queried, the
                // same as deletePoiMemory.
                if (!poiSwitchOpen) {
                    val aiMemoryServiceDao = mainFactClient.aiMemoryServiceDao
                    val individual = aiMemoryServiceDao.individual
                    if (individual != null) {
                        OntologyUtils.deleteObjectTypeProperty(individual, "hasPOIMemory")
                    }
                    aiMemoryServiceDao.emergencyFire("memory_recommendation_poi")
                    return@launch
                }
                // Without a city name the provider cannot be queried by city, so the ontology is
                // left unchanged.
                val location = getCurrentLocation()
                val cityName = location.cityName ?: ""
                SceneUtils.queryMetisInt(TAG, "cityName :$cityName")
                if (cityName.isEmpty()) {
                    return@launch
                }
                // Recycled entries are excluded through the IS_IGNORE_RECYCLE flag. An example:
                // tagType 1 with uuid "a" sends city, the flag and poiUuid "a", while tagType 0
                // sends only the first two.
                val bundle = bundleOf(CITY to cityName, IS_IGNORE_RECYCLE to true)
                if (tagType == TAG_UUID_1 && poiUuid.isNotEmpty()) {
                    bundle.putString(POI_UUID, poiUuid)
                }
                mContext.contentResolver.query(
                    Uri.parse("$MEMORY_SHARE_URI/poi"),
                    null,
                    bundle,
                    null
                ).use { cursor ->
                    if (cursor == null) {
                        return@launch
                    }
                    // An empty cursor leaves the existing links untouched. A non-empty cursor
                    // whose rows are all filtered out still replaces the links with an empty list.
                    if (cursor.moveToFirst()) {
                        val facts = arrayListOf<MemoryFact>()
                        do {
                            // The current position is read from the outer location here, because
                            // the row's "location" string declared further down shadows that name
                            // for the rest of the loop body.
                            val currentLongitude = location.longitude ?: -1.0
                            val currentLatitude = location.latitude ?: -1.0
                            val longitude = cursor.readDouble(LONGITUDE) ?: -1.0
                            val latitude = cursor.readDouble(LATITUDE) ?: -1.0
                            val distance =
                                GeoUtils.calculateDistance(
                                    currentLatitude,
                                    currentLongitude,
                                    latitude,
                                    longitude
                                )
                            SceneUtils.queryMetisInt(TAG, "current distance :$distance")
                            // In a do-while, continue jumps to the loop condition, so a skipped
                            // row still advances the cursor. A place 60,000 away, or one within
                            // 2,000 of home, is dropped.
                            if (distance >= MIN_DISTANCE || nearHomeOffice(longitude, latitude)) {
                                continue
                            }
                            //插入的时候 需要判断下 poi的工作地点和家位置是否在 2公里以内
                            val memoryId = cursor.readString(MEMORY_ID)
                            val uuid = cursor.readString(UUID)
                            val name = cursor.readString(NAME)
                            val location = cursor.readString(LOCATION)
                            SceneUtils.queryMetisInt(TAG,"memoryId:$memoryId , name:$name , location:$location ,longitude:$longitude ,latitude:$latitude")
                            val fact = MemoryFact().apply {
                                this@apply.memoryId = memoryId
                                this@apply.uuid = uuid
                                this@apply.name = name
                                this@apply.location = PoiLocation().apply { this@apply.longitude = longitude ; this@apply.latitude = latitude }
                            }
                            facts.add(fact)
                        } while (cursor.moveToNext() && !cursor.isAfterLast) // 继续遍历
                        val aiMemoryServiceDao = mainFactClient.aiMemoryServiceDao
                        val individual = aiMemoryServiceDao.individual
                        if (individual != null) {
                            // Replaces the whole "hasPOIMemory" set with this batch, so places
                            // missing from the query stop being linked.
                            OntologyUtils.updateObjectTypeObject(individual, "hasPOIMemory", facts)
                        }
                        // Fires the recommendation event even when the individual is null and
                        // nothing was written.
                        aiMemoryServiceDao.fire("memory_recommendation_poi")
                    }
                }
            } catch (e: Throwable) {
                SceneUtils.queryMetisStatus(TAG, "queryPoi fail: ${e.message}")
            }
        }
    }

    /**
     * 向情景服务请求记忆收集
     */
    @Keep
    fun requestMemory(
        collectionType: String,
        sceneId: String,
        cityName: String,
        arriveTime: String,
        beginningTimestamp: String
    ) {
        // Sends a collection request to the provider for the travel_3 or travel_4 scene and
        // ignores any other scene id. The send times and the count are kept in this object's
        // fields only, so the limits reset when the process restarts.
        try {
            if (sceneId == TRAVEL_3) {
                // 每天触发1次
                val currentTimeMillis = System.currentTimeMillis()
                SceneUtils.queryMetisInt(TAG, "sceneId:$sceneId time difference: ${currentTimeMillis - recordTravel3Millis},arriveTime:$arriveTime")
                // A travel_3 request needs a non-empty arrival time and more than a day since the
                // last travel_3 send; a skipped call leaves recordTravel3Millis unchanged.
                if (arriveTime.isNotEmpty() && (currentTimeMillis - recordTravel3Millis) > DAY_MILLIS) {
                    val bundle = Bundle()
                    val arriveTimeStr = StringBuilder()
                    // 日期首位0进行清除
                    val elementList = arriveTime.split("-")
                    // Parts split on "-" are joined with no separator after one leading "0" is
                    // taken off the first part, so "08-15" becomes "815" and "10-05" stays "1005".
                    elementList.forEachIndexed { index, date ->
                        if (index == 0) {
                            // 过滤首字符
                            arriveTimeStr.append(date.removePrefix("0"))
                        } else {
                            arriveTimeStr.append(date)
                        }
                    }
                    bundle.putString(COLLECTION_RULES, collectionType)
                    bundle.putString(SCENE_ID, sceneId)
                    bundle.putString(EXTRA_PARAM_1, cityName)
                    bundle.putString(ARRIVE_TIME, arriveTimeStr.toString())
                    // A beginning timestamp that does not parse as a long is sent as -1.
                    val extraParam2 = (beginningTimestamp.toLongOrNull() ?: -1L)
                    bundle.putLong(EXTRA_PARAM_2, extraParam2)
                    // The time is recorded only after the call returns; if the call throws, the
                    // catch skips this line and the next call may retry.
                    mContext.contentResolver.call(Uri.parse("content://com.oplus.sceneservice.provider.memory_share"), METHOD, null, bundle)
                    recordTravel3Millis = currentTimeMillis
                }
            } else if(sceneId == TRAVEL_4) {
                // 每天最多触发3次
                val currentTimeMillis = System.currentTimeMillis()
                SceneUtils.queryMetisInt(TAG, " sceneId : $sceneId  time difference: ${currentTimeMillis - recordTravel4Millis}")
                // The window is measured from the last send rather than a calendar day, because
                // every send moves recordTravel4Millis.
                if ((currentTimeMillis - recordTravel4Millis) > DAY_MILLIS) {
                    recordTravel4Count = 0
                }
                // An example: sends at 0h, 1h and 2h bring the count to 3, so a call at 3h is
                // refused; a call after 26h (more than a day since 2h) resets the count and is
                // sent.
                if ((currentTimeMillis - recordTravel4Millis) > DAY_MILLIS || recordTravel4Count < FREQUENCY) {
                    val bundle = Bundle()
                    bundle.putString(COLLECTION_RULES, collectionType)
                    bundle.putString(SCENE_ID, sceneId)
                    bundle.putString(EXTRA_PARAM_1, cityName)
                    mContext.contentResolver.call(Uri.parse("content://com.oplus.sceneservice.provider.memory_share"), METHOD, null, bundle)
                    // Updated on every send, so the 24-hour gap is counted from the latest
                    // request.
                    recordTravel4Millis = currentTimeMillis
                    recordTravel4Count++
                }
            }
        } catch (e: Throwable) {
            // Failures are only logged; the time and count fields keep their old values.
            SceneUtils.updateMetisValue(TAG, " requestMemory fail: ${e.message}")
        }
    }

    /**
     * Pause between the card cancellations started from onChange.
     */
    private const val CANCEL_DELAY = 1500L
    /**
     * Installed in queryPoi's coroutine scope so that an exception escaping the launched block is
     * logged rather than left unhandled.
     */
    val handler = CoroutineExceptionHandler { _, exception ->
        SceneUtils.updateMetisValue(TAG, "exception :$exception")
    }
}

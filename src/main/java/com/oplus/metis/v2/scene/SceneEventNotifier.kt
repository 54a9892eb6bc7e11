/*
 * Tracks the active instances of scenes. Each pair of a base scene id and an instance key gets a
 * slot from 0 to 99, and the instance's full scene id is the base id plus that slot. onEntry and
 * onExit allocate or release the slot in two mirrored maps, create or delete a SceneState fact
 * through the main fact client, persist mSceneList as JSON, and may trigger a per-scene throttled
 * emergency fire. recoverSceneList reloads the persisted list, rebuilds slots and re-creates
 * missing facts, and onEntry retries it until isLoadFinish is set. A separate path turns scene
 * intent JSON into PantanalIntent objects through getPantanalIntentLis, processIntent and
 * syncDataToPantanal.
 */
package com.oplus.metis.v2.scene

import android.os.SystemClock
import android.text.TextUtils
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntent
import com.oplus.contextaware.base.pantanal.intent.bean.CloudSceneIntentContent
import com.oplus.contextaware.base.pantanal.intent.bean.DynamicLifePolicy
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.core.entity.SceneState
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.adapter.SceneStateAdapter
import com.oplus.sdp.apprecommend2.PreferenceKeyValueStore
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.factdata.FactData
import com.oplus.sdp.intent7.IntentConfigManager
import com.oplus.sdp.model.IntentState
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.Gson
import com.oplus.sdp.algorithm2.KeyValueStore
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.sceneregistry.SceneRegistry
import com.oplus.sdp.stringutil.StringUtils
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONException
import org.json.JSONObject

/**
 * A singleton, so every caller shares the maps below; the two slot allocation methods are
 * synchronized on this object.
 */
@Keep
object SceneEventNotifier {

    const val TAG = "SceneEventNotifier"


    /**
     * JSON keys read from an intent's params in processIntent; card_options, instance_id and
     * business_data may be absent and then become null.
     */
    private const val INSTANCE_ID = "instance_id"
    private const val BUSINESS_DATA = "business_data"
    private const val CARD_OPTIONS = "card_options"
    private const val PACKAGE_NAME = "PackageName"
    private const val PARAM_KEY_SERVICE_ID = "service_id"
    private const val PARAM_KEY_INTENT_ID = "intent_id"
    private const val PARAM_KEY_PACKAGE_NAME = "packageName"
    private const val PARAM_KEY_INTENT_FLAG = "intent_flag"
    /**
     * Only flags 0 and 1 are accepted, because processIntent checks flag >= MIN and flag < MAX +
     * 1.
     */
    private const val PARAM_KEY_INTENT_FLAG_MIN = 0
    private const val PARAM_KEY_INTENT_FLAG_MAX = 1
    private const val PARAM_KEY_INTENT_MIN_LIFE_TIME = "min_life_time"
    private const val PARAM_KEY_INTENT_PARAMS = "intent_params"
    private const val PARAM_KEY_IS_EXIT = "is_exited"
    private const val PARAM_KEY_POLICY_NAME = "policy_name"
    /**
     * Key in sceneSp under which recordScenetList stores the JSON of mSceneList and
     * recoverSceneList reads it back.
     */
    private const val KEY_SCENE_LIST = "scene_onentry_list"
    private const val PARAM_KEY_FORCE_REBUILD = "force_rebuild"

    /**
     * Action passed by getPantanalIntentLis to processIntent, which compares it against
     * SOURCE_ID_SCENE_OPUSH.
     */
    private const val SOURCE_ID_CLIENT = "client"
    private const val SOURCE_ID_CLIENT_NEW = "client new"

    private const val SOURCE_ID_SCENE_OPUSH = "opush"

    /**
     * Persistent store that keeps the scene list across restarts.
     */
    val sceneSp: KeyValueStore = PreferenceKeyValueStore("sort_intent_preferences", SdpApplication.appContext)

    /**
     * Set to true only by recoverSceneList once a main fact client exists; while it is false,
     * every onEntry first retries recovery.
     */
    var isLoadFinish : Boolean = false

    /**
     * Read-only view of mSceneList, used by the recovery code.
     */
    val sceneList get() = mSceneList

    private const val MILLS_PER_SECOND = 1000L //每秒的毫秒数
    /**
     * 60 * 60 * 1000 = 3,600,000 ms, used to turn the configured expiry hours into milliseconds.
     */
    private const val MILLS_PER_HOUR = 60 * 60 * MILLS_PER_SECOND //每小时的毫秒数

    /**
     * Matches the slot range the allocators use: 100 slots, numbered 0..99, per base id.
     */
    const val MAX_INSTANCE_NUM = 100

    //注册的SceneId列表
    var mSceneList: MutableMap<Long, SceneState> = ConcurrentHashMap()

    //注册的SceneId 最后一次上报时间记录
    var mSceneLastFireTimeList: MutableMap<Long, Long> = ConcurrentHashMap()

    //基础SceneId -> (实例Key -> 实例序号)
    var mInstanceMap : MutableMap<Long, MutableMap<String, Int>>  = ConcurrentHashMap()

    //基础SceneId -> (实例序号 -> 实例Key)
    var mNumberMap : MutableMap<Long, MutableMap<Int, String>>  = ConcurrentHashMap()

    /**
     * Entry with fireFirst = true, so the change may trigger an emergency fire.
     */
    fun onEntry(sceneId : Long, instanceKey: String) {
        onEntry(sceneId, instanceKey, true)
    }

    /**
     * Exit with fireFirst = true; the resulting full id is discarded.
     */
    fun onExit(sceneId: Long, instanceKey: String) {
        onExit(sceneId, instanceKey, true)
    }
    
    /**
     * Requires a main fact client and a scene registered under sceneId. Example: for base 1200,
     * the first key gets slot 0 and full id 1200, and a second key gets slot 1 and full id 1201.
     */
    fun onEntry(sceneId: Long, instanceKey: String, fireFirst: Boolean) {
        val mainFactClient = FactManager.getInstance().mainFactClient
        // Recovery runs before the slot maps are checked, so a key restored from storage keeps its
        // old slot and does not get a second one.
        if (!isLoadFinish) {
            recoverSceneList()
        }

        if (mainFactClient != null) {
            var scene = SceneRegistry.instance.findById(sceneId)
            if (scene != null) {
                // Only keys new to this base id go on; a repeated onEntry for the same key creates
                // no second fact.
                if (mInstanceMap[sceneId] == null || mInstanceMap[sceneId]?.containsKey(instanceKey) == false) {
                    val sceneState = SceneState()
                    val instanceNum : Int? = allocInstanceNum(sceneId, instanceKey)

                    // Null means all 100 slots of this base id are taken.
                    if (instanceNum == null) {
                        SceneUtils.updateMetisValue(TAG, "Scene onEntry: " + sceneId + ", " + instanceKey + " failed")
                        return
                    }

                    sceneState.sceneId = sceneId + instanceNum
                    sceneState.sceneBaseId = sceneId
                    sceneState.instanceId = instanceKey
                    sceneState.sceneStatus = "ACTIVE"
                    sceneState.sceneCreateTime = System.currentTimeMillis()
                    SceneUtils.queryMetisInt(TAG, "Scene onEntry: " + sceneState.sceneId + ", " + instanceKey)
                    // Order matters: create the fact, add it to the in-memory list, persist the
                    // list, then maybe fire.
                    mainFactClient.sceneStateDao.createFact(null, sceneState)
                    mSceneList[sceneState.sceneId] = sceneState
                    recordScenetList()
                    sceneUpdateFire(sceneState.sceneId, fireFirst)
                }
            }
        }
    }

    /**
     * Returns the full id whenever the key was registered and released, even if the fact deletion
     * fails; returns null when there is no fact client, the key is unknown or the release fails.
     */
    fun onExit(sceneId : Long, instanceKey: String, fireFirst: Boolean) : Long? {
        val mainFactClient = FactManager.getInstance().mainFactClient
        if (mainFactClient != null) {
            if (mInstanceMap[sceneId] != null && mInstanceMap[sceneId]?.containsKey(instanceKey) == true) {
                val sceneState = SceneState()
                // The slot is released before deletion, so it becomes free again even when
                // deleteFact returns false.
                val instanceNum : Int? = releaseInstanceNum(sceneId, instanceKey)

                if (instanceNum == null) {
                    SceneUtils.updateMetisValue(TAG, "Scene onExit: " + sceneId + ", " + instanceKey + " failed")
                    return null
                }

                sceneState.sceneId = sceneId + instanceNum
                sceneState.sceneBaseId = sceneId

                // instanceId is set only for a non-empty key, matching how onEntry identified the
                // fact.
                if (!StringUtils.isNullOrEmpty(instanceKey)) {
                    sceneState.instanceId = instanceKey
                }

                // The list is updated, persisted and fired only when the DAO reports that the fact
                // was deleted.
                if (mainFactClient.sceneStateDao.deleteFact(sceneState)) {
                    mSceneList.remove(sceneState.sceneId)
                    recordScenetList()
                    SceneUtils.queryMetisInt(TAG, "Scene onExit: " + sceneState.sceneId + ", " + instanceKey)
                    sceneUpdateFire(sceneState.sceneId, fireFirst)
                }

                return sceneState.sceneId
            }
        }
        return null
    }

    /**
     * Used by recovery to put back a known slot. It does nothing when the index is 100 or more or
     * the slot is already taken, so a clash keeps the first key.
     */
    private fun allocInstanceByIndex(baseId : Long, instanceId : String, index: Int) {

        if (!mInstanceMap.containsKey(baseId)) {
            mInstanceMap[baseId] = HashMap()
        }

        if (!mNumberMap.containsKey(baseId)) {
            mNumberMap[baseId] = HashMap()
        }

        if (index < 100 && mNumberMap[baseId]?.containsKey(index) == false) {
            SceneUtils.queryMetisValue(TAG, "baseId=" + baseId + ", instanceKey=" + instanceId + "  alloc with index " + index)
            mInstanceMap[baseId]?.put(instanceId, index)
            mNumberMap[baseId]?.put(index, instanceId)
        }
    }

    /**
     * Returns the existing slot for a known key, otherwise the lowest free slot, otherwise null.
     * Example: with slots 0 and 2 taken, a new key gets 1.
     */
    @Synchronized
    private fun allocInstanceNum(baseId: Long, instanceId : String) : Int? {
        if (!mInstanceMap.containsKey(baseId)) {
            mInstanceMap[baseId] = HashMap()
        }

        if (!mNumberMap.containsKey(baseId)) {
            mNumberMap[baseId] = HashMap()
        }

        var instanceNum : Int?

        if (mInstanceMap[baseId]?.containsKey(instanceId) == false) {
            instanceNum = null
            for (i in 0..99) {
                if (mNumberMap[baseId]?.containsKey(i) == false) {
                    SceneUtils.queryMetisValue(TAG, "$instanceId don't find with index $i")
                    mInstanceMap[baseId]?.put(instanceId, i)
                    mNumberMap[baseId]?.put(i, instanceId)
                    instanceNum = i
                    break
                }
            }

        } else {
            // A key that is already registered, such as the empty key passed by thirdOnEntry, gets
            // back the same slot every time.
            instanceNum = mInstanceMap[baseId]?.get(instanceId)!!
        }

        if (instanceNum == null) {
            SceneUtils.updateMetisValue(TAG, "scene $baseId"+"instance num more than 100, alloc failed")
            return null
        }

        SceneUtils.queryMetisValue(TAG, "sceneId $baseId instanceId $instanceId, alloc instanceNum $instanceNum")
        return instanceNum
    }

    /**
     * Expects a JSON object whose keys are numeric scene ids and whose values are arrays of
     * objects with factDataJsonString and sceneIntentType. Missing fields throw JSONException, and
     * a non-numeric key makes toLong throw.
     */
    @Throws(JSONException::class)
    private fun getPantanalIntentLis(intentParams: String): List<PantanalIntent> {
        val intentList: MutableList<PantanalIntent> = ArrayList()
        val jsonObject = JSONObject(intentParams)
        val keys = jsonObject.keys()

        while (keys.hasNext()) {
            val key = keys.next()
            val jsonIntentArray = jsonObject.getJSONArray(key)
            SceneUtils.queryMetisInt(TAG, "sceneID: $key jsonIntentArray: $jsonIntentArray")
            for (i in 0 until jsonIntentArray.length()) {
                val jsonIntent = jsonIntentArray.getJSONObject(i)
                val factData =
                    CloseUtils.parseJson(jsonIntent.getString("factDataJsonString"), FactData::class.java)
                // An entry whose FactData fails to parse is logged and skipped; the other entries
                // still go into the list.
                if (factData != null) {
                    val jsonObjectContext = factData.content.params
                    val intent = processIntent(
                        jsonObjectContext, SOURCE_ID_CLIENT, factData.content.context
                    )
                    intent.intentLevel = jsonIntent.getString("sceneIntentType")
                    intent.sceneId = key.toLong()
                    intentList.add(intent)
                } else {
                    SceneUtils.updateMetisValue(
                        TAG, "FactData is null")
                }
            }
        }
        return intentList
    }

    /**
     * Both helpers return null when the key is absent, so optional fields need no has() check at
     * the call site.
     */
    private fun getParamsDataLong(jsonObjectContext: JsonObject, key: String): Long? {
        return if (jsonObjectContext.has(key)) {
            jsonObjectContext[key]?.asLong
        } else {
            null
        }
    }

    private fun getParamsDataString(jsonObjectContext: JsonObject, key: String): String? {
        return if (jsonObjectContext.has(key)) {
            jsonObjectContext[key]?.asString
        } else {
            null
        }
    }

    /**
     * intent_id, policy_name and is_exited are required. Gson's get returns null for a missing
     * key, so the accessor call throws, and a null policy name fails at the !! below.
     */
    private fun processIntent(
        jsonObjectContext: JsonObject,
        action: String,
        context: UTraceContext?
    ): PantanalIntent {
        val serviceId: String? = jsonObjectContext.get(PARAM_KEY_SERVICE_ID)?.asString
        val intentId: Long = jsonObjectContext.get(PARAM_KEY_INTENT_ID).asLong
        val policyName: String? = jsonObjectContext.get(PARAM_KEY_POLICY_NAME).asString
        val needDataFromService: Boolean = SOURCE_ID_SCENE_OPUSH == action
        val cardOptions: String? = getParamsDataString(jsonObjectContext, CARD_OPTIONS)
        val instanceId: Long? = getParamsDataLong(jsonObjectContext, INSTANCE_ID)
        val businessData: String? = getParamsDataString(jsonObjectContext, BUSINESS_DATA)
        val isExited: Boolean = jsonObjectContext.get(PARAM_KEY_IS_EXIT).asBoolean
        val isForceReBuild: Boolean = jsonObjectContext.get(PARAM_KEY_FORCE_REBUILD)?.asBoolean ?: false
        var packageName: String? = null
        // The package name is read only for entries and not for exits.
        if (!isExited && jsonObjectContext.has(PARAM_KEY_PACKAGE_NAME)) {
            packageName = jsonObjectContext[PARAM_KEY_PACKAGE_NAME]?.asString
        }

        // The trace context stays set while the intent is built and is cleared before returning.
        if (context != null) {
            UTrace.setContext(context)
        }

        val intent                                                 = PantanalIntent(
            intentId,
            policyName!!,
            0, isForceReBuild
        )
        // intent_params is kept as raw JSON text, not parsed.
        val intentParams: JsonElement? = jsonObjectContext.get(PARAM_KEY_INTENT_PARAMS)
        if (intentParams != null) {
            intent.paramsFromService = intentParams.toString()
        }
        intent.businessData = businessData
        intent.cardOptions = cardOptions
        intent.instanceId = instanceId
        val flag = jsonObjectContext[PARAM_KEY_INTENT_FLAG]?.asInt
        if (flag != null) {
            // Example: flag 1 passes since 1 < 2, while flag 2 is logged and ends the trace as
            // COMPLETE without being added.
            if (flag >= PARAM_KEY_INTENT_FLAG_MIN && flag < PARAM_KEY_INTENT_FLAG_MAX + 1) {
                intent.addFlag(flag)
            } else {
                SceneUtils.queryMetisInt(
                    TAG, "panta-sugg-", "intent_flag invalid $flag"
                )
                if (context != null) {
                    UTrace.end(context, CompletionType.COMPLETE)
                }
            }
        }
        syncDataToPantanal(serviceId, intent, jsonObjectContext)
        // Operation 0 marks an entry and 1 marks an exit, taken from is_exited.
        if (!isExited) {
            intent.operation = 0
        } else {
            intent.operation = 1
        }
        if (context != null) {
            UTrace.clearContext()
        }
        return intent
    }

    /**
     * Synchronized with allocation so that slots are not handed out and freed at the same time.
     */
    @Synchronized
    private fun releaseInstanceNum(sceneId: Long, instanceId : String) : Int? {
        // Starts at null, so a key that is not registered under the base id yields null.
        var instanceNum : Int? = null

        if (mInstanceMap.containsKey(sceneId)) {
            if (mInstanceMap[sceneId]?.containsKey(instanceId) == true) {
                instanceNum = mInstanceMap[sceneId]?.get(instanceId)!!
                mInstanceMap[sceneId]?.remove(instanceId)
                mNumberMap[sceneId]?.remove(instanceNum)
            }

            // When the last instance leaves, both inner maps are dropped, so
            // getActiveFullSceneIdList returns an empty list for this base id.
            if (mInstanceMap[sceneId]?.isEmpty() == true) {
                mInstanceMap.remove(sceneId)
                mNumberMap.remove(sceneId)
            }
        }

        SceneUtils.queryMetisValue(TAG, "sceneId $sceneId instanceId $instanceId, release instanceNum $instanceNum")
        return instanceNum
    }

    /**
     * Throttled per full scene id using elapsedRealtime. Example: with a 60 s interval and a last
     * fire at 100,000 ms, a call at 150,000 ms (offset 50,000) fires only through the exception
     * rule. An id never fired counts its last fire as 0.
     */
    private fun sceneUpdateFire(sceneId: Long, fireFirst: Boolean) {
        if (fireFirst) {
            val mainFactClient = FactManager.getInstance().mainFactClient

            val sceneFireInterval = AppConfigUtil.loadApplicationConfiguration().getSceneFireInterval() * MILLS_PER_SECOND
            val sceneFireExceptionInterval = AppConfigUtil.loadApplicationConfiguration().getSceneFireExceptionInterval() * MILLS_PER_SECOND

            val curTimeInMills = SystemClock.elapsedRealtime()

            val lastFireInMills = mSceneLastFireTimeList[sceneId] ?: 0L

            if (mainFactClient != null) {
                val offset = curTimeInMills - lastFireInMills
                // The exception rule applies only with the screen on, after the shorter interval,
                // and for ids in the configured exception list.
                if (
                        (offset > sceneFireInterval)
                        || (MetisUtils.isScreenOn() && offset > sceneFireExceptionInterval
                                && AppConfigUtil.loadApplicationConfiguration().getSceneFireExcIdList().contains(sceneId))
                    ) {
                    mainFactClient.sceneStateDao.emergencyFire("scene_rule_count")
                    // The time is stored only when a fire happens, so skipped calls do not push
                    // the next fire later.
                    mSceneLastFireTimeList[sceneId] = curTimeInMills
                }
            }
        }
    }

    /**
     * An empty serviceId is ignored. A positive min_life_time in seconds sets a wall-clock expiry;
     * for example, 30 gives now + 30,000 ms. Multiplying by 1000L keeps the result a Long.
     */
    private fun syncDataToPantanal(serviceId: String?, intent: PantanalIntent, jsonObjectContext: JsonObject) {
        if (serviceId != null) {
            if (serviceId.isNotEmpty()) {
                intent.serviceId = serviceId
            }
        }
        val intentLifeTime = jsonObjectContext[PARAM_KEY_INTENT_MIN_LIFE_TIME]?.asInt
        if (intentLifeTime != null) {
            if (intentLifeTime > 0) {
                intent.dynamicLifePolicy =
                    DynamicLifePolicy(
                        System.currentTimeMillis() + intentLifeTime * 1000L
                    )
            }
        }
    }

    /**
     * Builds full ids as base plus each slot, in the order of the inner map. It returns an empty
     * list when the base has no instances or the mapping throws.
     */
    fun getActiveFullSceneIdList(sceneId: Long) : List<Long> {
        val retLis = ArrayList<Long>()

        try {
            val activeIds = mInstanceMap[sceneId]?.map { (_, value) ->
                sceneId + value.toLong()
            }
            if (activeIds != null) {
                retLis.addAll(activeIds)
            }
        } catch (ex: Exception) {
            SceneUtils.updateMetisValue(TAG, "getActiveFullSceneIdList Exception = ${ex.message}")
        }

        return retLis
    }

    /**
     * Gives the full id for an active key, or null if the key has no slot under this base id.
     */
    fun getActiveSceneIdByKey(sceneId: Long, instanceKey: String) : Long? {
        var ret : Long? = null
        val instanceNum : Int? = mInstanceMap[sceneId]?.get(instanceKey)
        if (instanceNum != null) {
            ret = sceneId + instanceNum
        }

        return ret
    }

    /**
     * Writes the whole list as one Gson JSON string keyed by full id. It locks on the map so
     * writers serialize one at a time, and a failure is only logged.
     */
    fun recordScenetList() {
        runCatching {
            synchronized(mSceneList) {
                val sceneJson = Gson().toJson(mSceneList)
                sceneSp.putString(KEY_SCENE_LIST, sceneJson)
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "recordScenetList Exception = ${it.message}")
        }
    }

    /**
     * Reloads persisted scenes into mSceneList, keeping only recent ones whose base id is still
     * registered. It then re-creates the facts missing from the ontology and puts their slots
     * back.
     */
    fun recoverSceneList() {
        runCatching {
            val sceneJson : String? = sceneSp.getString(KEY_SCENE_LIST, null)

            // With nothing stored, loading is skipped but the fact re-creation below still runs on
            // the current list.
            if (TextUtils.isEmpty(sceneJson)) {
                SceneUtils.queryMetisInt(TAG, "recover scene init from sp, stop: sceneJson is empty")
            } else {
                val gson = GsonBuilder().apply {
                    registerTypeAdapter(object : TypeToken<Map<Long, SceneState>>() {}.type, SceneStateAdapter())
                }.create()

                val sceneMap: Map<Long, SceneState> = gson.fromJson(sceneJson, object : TypeToken<Map<Long, SceneState>>() {}.type)

                val sceneRegistry = SceneRegistry.instance

                for (entry in sceneMap) {
                    val fullSceneId = entry.key
                    val sceneStat = entry.value

                    val createTime = sceneStat.sceneCreateTime

                    // Keeps scenes created within the configured expiry hours; for example, 24
                    // hours puts the cutoff at now minus 86,400,000 ms.
                    if (createTime > System.currentTimeMillis() - MILLS_PER_HOUR * AppConfigUtil.loadApplicationConfiguration().getSceneExpireHours()) {
                        val baseId = sceneStat.sceneBaseId
                        if (sceneRegistry.findById(baseId) != null) {
                            mSceneList[fullSceneId] = sceneStat
                        }
                    }
                }

                SceneUtils.queryMetisInt(TAG, "recover scene init from sp, size:" + sceneList.size + "  List:" + sceneList.keys)
            }

            val mainFactClient = FactManager.getInstance().mainFactClient
            // isLoadFinish stays false, so the next onEntry tries recovery again.
            if (mainFactClient == null || mainFactClient.sceneStateDao == null) {
                SceneUtils.updateMetisValue(TAG, "recover failed. mainFactClient is null")
            } else {
                // The flag is set before the loop, so an exception while re-creating facts still
                // leaves it true.
                isLoadFinish = true

                for (entry in sceneList) {
                    val sceneState = entry.value
                    if (sceneState.sceneId == null) {
                        continue
                    }

                    val sceneStateDao = mainFactClient.sceneStateDao
                    val id = sceneState.sceneId
                    val instanceId = sceneState.instanceId
                    // The ontology individual name is the full id, with "_" and the instance key
                    // added when there is a key.
                    var sceneIri = id.toString()
                    if (!StringUtils.isNullOrEmpty(instanceId)) {
                        sceneIri = id.toString() + "_" + instanceId
                    }

                    // Only scenes missing from the ontology get their slot and fact rebuilt here.
                    if (OntologyUtils.getIndividualByIndividualName(sceneIri) == null) {
                        // Splits the full id, treating base ids as multiples of 100; for example,
                        // 1203 gives slot 3 and base 1200.
                        val scenePerIndex = (sceneState.sceneId % 100).toInt()
                        val sceneBaseId = (100 * (sceneState.sceneId / 100).toInt()).toLong()
                        allocInstanceByIndex(sceneBaseId, sceneState.instanceId, scenePerIndex)

                        SceneUtils.queryMetisInt(
                            TAG,"Recover Scene onEntry: " + sceneState.sceneId + ", " + sceneState + ".sceneName, " + sceneState.instanceId)

                        mainFactClient.sceneStateDao.createFact(null, sceneState)
                    }
                }
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "recover scene init from sp, failed: $it")
        }
    }

    /**
     * Ignores intents without an orderKey and uses the first scene configured for the intent, with
     * orderKey as the instance key. Both entry and exit pass fireFirst = false, so no emergency
     * fire happens.
     */
    fun sceneChangeByIntent(intent: IntentState) {
        if (intent.orderKey == null) {
            return
        }

        val sourceIntent : CloudSceneIntent? = IntentConfigManager.instance.getSceneIntent(intent.intentId, intent.policyName)
        val sceneIntentContent : CloudSceneIntentContent? = sourceIntent?.sceneList?.firstOrNull()

        if (sceneIntentContent != null) {
            if (intent.exited) {
                // Before exiting, a remove-intent message (what 20) is sent, but only while
                // MetisUtils is not yet initialized.
                if (SdpApplication.appContext != null && !MetisUtils.initialized) {
                    val manager = SortAlgorithmManager.getInstance(SdpApplication.appContext)
                    manager.sendMessage(20, "msg_data_remove_intent_only", intent.intentId.toString(), null)
                }

                val sceneExitId = onExit(sceneIntentContent.sceneId, intent.orderKey, false)

                // A delete-scene message (what 16) with the full id is sent only when onExit
                // released a slot.
                sceneExitId?.let {
                    val manager = SortAlgorithmManager.getInstance(SdpApplication.appContext)
                    manager.sendMessage(16, "msg_data_delete_scene", it.toString(), null)
                }
            } else {
                onEntry(sceneIntentContent.sceneId, intent.orderKey, false)
            }
        }
    }

    /**
     * Registers a scene under the empty instance key. The list entry uses the base id itself as
     * sceneId whatever slot was returned; no fact is created and nothing is fired.
     */
    fun thirdOnEntry(sceneIntentContent: CloudSceneIntentContent) {
        val instanceNum = allocInstanceNum(sceneIntentContent.sceneId, "")

        if (instanceNum == null) {
            SceneUtils.updateMetisValue(TAG, "thirdOnEntry Scene onEntry: " + sceneIntentContent.sceneId + ", failed - instance allocation failed")
            return
        }

        // If the base id is already listed, only the slot allocation above has any effect.
        if (!mSceneList.containsKey(sceneIntentContent.sceneId)) {
            SceneUtils.queryMetisValue(TAG, "thirdOnEntry Scene onEntry: " + sceneIntentContent.sceneId)

            val sceneState = SceneState()
            sceneState.sceneId = sceneIntentContent.sceneId
            sceneState.sceneBaseId = sceneIntentContent.sceneId
            sceneState.instanceId = ""
            sceneState.sceneStatus = "ACTIVE"
            sceneState.sceneCreateTime = System.currentTimeMillis()

            mSceneList[sceneState.sceneId] = sceneState
            recordScenetList()
        }
    }
}

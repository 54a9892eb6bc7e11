/*
 * Turns third-party service events into card intents and manages those cards until they are
 * removed. onEventStateChanged is the entry point for the three codes in getAllEvents. It
 * throttles navigation events, drops events older than the stored order time, and may persist the
 * event with an expiration. It then hands the event to processCommonAlipayEvent, which either
 * writes ontology facts or calls fire to build and send an intent. Exit intents go out later
 * through sendExitedIntent: on end events, on configured order states, or when a fenced provider
 * process dies. Shared state covers the throttle fields, per-card caches keyed
 * provider-type-instance that drive an alarm, and diedMap; init must run before events arrive.
 */
package com.oplus.metis.v2.thirdparty.alipay

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.SystemClock
import androidx.annotation.Keep
import androidx.collection.LruCache
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.heytap.msp.push.HeytapPushManager
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.scene.SceneEventNotifier
import com.oplus.metis.v2.thirdparty.utils.ThirdPartyUtils
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.AppConfigUtil.EventData
import com.oplus.metis.v2.util.DirectIntentSendUtil
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.appdeath.AppListEvent
import com.oplus.sdp.appdeath.PidKilledEvent
import com.oplus.sdp.crypto.DeviceConfig
import com.oplus.sdp.crypto.ErrorCodes
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.TrackUtils
import com.oplus.sdp.collector2.CollectorTask
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.entity.CommonNetEventEntity
import com.oplus.sdp.entity.OrderTime
import com.oplus.sdp.eventhub.EventHubBus as DelayExecutor
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.geo.GeoUtils
import com.oplus.sdp.apprecommend2.AppRecommendUtils
import com.oplus.sdp.diagnostics.KeepAliveManager
import com.oplus.sdp.log.TrackLogger
import com.oplus.sdp.logcache.LogFacade
import com.oplus.sdp.model.AlipayEvent as AlipayEventObject
import com.oplus.sdp.model.AlipayEvent as CommonNetEventObject
import com.oplus.sdp.model.RideHailingOrderHolder
import com.oplus.sdp.alipay.AlipayEventTask
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.push.OpushCompensateListener
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.tracking.AtomAgentConfig
import com.oplus.sdp.tripartite.TripartiteCommonEntity
import com.oplus.utrace.lib.SpanType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 支付宝事件接收器
 */
@Keep
object AlipayAdapter : BaseEventAdapter() {

    /**
     * Applies a filter function as a predicate for Java callers (PredicateWrapper kind 3).
     */
    @JvmStatic
    fun invokePredicate(function: Function1<Any?, Any?>, o: Any?): Boolean = function.invoke(o) as Boolean
    private const val TAG = "AlipayAdapter"
    /**
     * One of the three event codes returned by getAllEvents; onEventStateChanged sends each of
     * them to processCommonAlipayEvent.
     */
    private const val ALIPAY_COMMON_EVENT_CODE = 14101
    /**
     * BIND_INTENT_ID, BIND_ACTION and BIND_POLICY_NAME are the fixed intent parameters that
     * bindAccountIntent uses for the account-bind card.
     */
    private const val BIND_INTENT_ID = 11162006L
    private const val BIND_ACTION = "pantanal.intent.ridehailing.ACCOUNT_BIND"
    private const val BIND_POLICY_NAME = "ACCOUNT_BIND_PHONE_NUM"
    private const val KEY_PANTANAL_INTENT_MIN_LIFE_TIME = "PANTANAL_INTENT_MIN_LIFE_TIME"
    private const val KEY_PANTANAL_FORCE_REBUILD_SEEDLING = "PANTANAL_FORCE_REBUILD_SEEDLING"
    private const val KEY_PANTANAL_INTENT_UPDATE_SEEDLING_DATA = "PANTANAL_INTENT_UPDATE_SEEDLING_DATA"
    private const val SERVICE_TYPE_NAVIGATION = "navigation"
    /**
     * 28800 s × 1000 = 28,800,000 ms, which processCommonAlipayEvent adds to FactData.mTimestamp.
     */
    private const val EIGHT_HOUR = 28800 * 1000L
    /**
     * If an unbound-account event arrives while an intent with this serviceId is already in the
     * sort manager's intent list, fire returns without sending anything.
     */
    private const val DIDI_SERVICE_ID = "536877202"
    /**
     * Serves both as the serviceId of the bind intent and as the id fire looks up to detect a bind
     * card that is already shown.
     */
    private const val BIND_SERVICE_ID = "536878370"

    /**
     * A non-end event carrying this serviceId makes fire call keepAliveAutonavi after the intent
     * is sent.
     */
    private const val AUTONAVI_MINIMAP_SERVICE_ID = "536877203"

    /**
     * Passed as the sixth Builder argument for start and update intents; sendExitedIntent passes
     * false in that position.
     */
    private const val VALUE = true
    /**
     * Last TYPE_AMAP event that passed the throttle; onEventStateChanged drops a new TYPE_AMAP
     * event whose params string equals this one's. It is set to null whenever an exit is sent.
     */
    private var lastFactData: FactData? = null
    /**
     * Newest navigation event held back during a throttle window; dealWithDelayData replays it.
     * The parameter of onEventStateChanged shadows this field, so the field is written there
     * through this.
     */
    private var lastFactDataBySpaceTime: FactData? = null
    /**
     * SystemClock.elapsedRealtime() value of the last navigation event that was allowed through,
     * in ms.
     */
    private var lastSendTime = 0L
    /**
     * True while a dealWithDelayData run is posted, so that only one delayed replay is pending at
     * a time.
     */
    private var isDataPreparing = false
    /**
     * Set when an end event arrives inside the throttle window; until the delayed run resets it,
     * later events no longer replace the held event.
     */
    private var isEnd = false

    /**
     * Navigation throttle window in ms, read from configuration once when the object is
     * initialised. It is also used as the replay delay.
     */
    private var SPACE_TIME = AppConfigUtil.loadApplicationConfiguration().navigationSpaceTime
    private const val MAX_INTERNAL = (240 * 60 * 1000).toInt() // 240 分钟
    /**
     * 10 × 60 × 1000 = 600,000 ms; keepAliveAutonavi uses it both as the idle threshold and as the
     * poll step.
     */
    private const val TEN_MIN = 10 * 60 * 1000L

    /**
     * Guards mPendingIntent, so that the receiver is registered at most once, and serialises the
     * UTrace span-tag writes in addCompensateTask and removeCompensateTask.
     */
    private val mLock = Object()

    /**
     * Keys are "provider—serviceInstanceId", joined with an em dash rather than the hyphen getKey
     * uses. appDiedCallback matches entries by that prefix to send exit intents when the provider
     * process dies.
     */
    private val diedMap = HashMap<String, TripartiteCommonEntity>()

    private const val AUTONAVI_PACKAGE_NAME = "com.autonavi.minimap"

    /**
     * Non-null means the timer receiver is registered; startTimerTask and stopTimerTask set and
     * clear it under mLock.
     */
    private var mPendingIntent: PendingIntent? = null

    /**
     * Resolved on first use; if the cast fails it stays null and startTimerTask's alarm call is
     * silently skipped.
     */
    private val alarmManager: AlarmManager? by lazy {
        SdpApplication.instance.getSystemService(
            Context.ALARM_SERVICE
        ) as? AlarmManager
    }

    private const val MAX_CACHE_SIZE = 20 // 缓存中关于三方下发筛选的个数
    /**
     * Keys are provider-type-instance and values are removal times. addCompensateTask refuses any
     * key still in this cache of 20, so a card removed once is not tracked again until it is
     * evicted.
     */
    @JvmField
    val mAlreadyRemovedCache = LruCache<String, Long>(MAX_CACHE_SIZE) // 缓存本次已经清掉的卡片
    /**
     * Maps provider-type-instance to the newest event timestamp seen. While it is non-empty
     * TimerTaskReceiver keeps posting work, and addCompensateTask clears it entirely once it holds
     * more than 20 entries.
     */
    @JvmField
    val mLastReceiveTimeCache = ConcurrentHashMap<String, Long>() // 缓存最后一次接收到的时间
    /**
     * Counts events per card key that have a compensateDelay entry; the count is uploaded with the
     * PUSH_AND_GET prefix when the card is removed.
     */
    private val mReceiveOpushAndGetCache = ConcurrentHashMap<String, Int>() // 缓存推拉都有的卡片
    /**
     * Within this object it is only read and cleared in removeCompensateTask, where its count is
     * uploaded with the GET prefix.
     */
    @JvmField
    val mReceiveGetCache = ConcurrentHashMap<String, Int>() // 缓存只有拉的卡片
    /**
     * tryReconnectMCS increments this per card key; removeCompensateTask uploads the count with
     * the MCS prefix and then clears it.
     */
    private val mReconnectMCSCache = ConcurrentHashMap<String, Int>()// 缓存MCS重连次数
    /**
     * Maps provider-type to the last serviceId seen, so startHead can tag a trace when its caller
     * has no serviceId.
     */
    private val mServiceIdCache = ConcurrentHashMap<String, String>()// 缓存serviceId的缓存

    private const val TICKER = "ticker"
    private const val ORDER_STATUS = "orderStatus"
    private const val MILLISECOND_MINUTE = 60 * 1000
    private const val KEY_GD_SERVICE_ID = "gdServiceId"
    private const val KEY_CARD_OPTIONS = "cardOptions"
    /**
     * Both keys hold the same string: this one is read from eventPolicy, and KEY_JSON_REMIND_TYPE
     * is written into the card-option JSON built by dealWithCardOptions.
     */
    private const val KEY_REMIND_TYPE = "remindType"
    private const val KEY_JSON_REMIND_TYPE = "remindType"
    private const val KEY_JSON_DATA_SOURCE_PKG_NAME = "dataSourcePkgName"

    private const val CLICK = "click"
    private const val EXPOSURE = "exposure"
    /**
     * GET, PUSH_AND_GET and MCS are prefixed to the card key to form the batchId passed to
     * uploadStatistics.
     */
    private const val GET = "get_"
    private const val PUSH_AND_GET = "push_and_get_"
    private const val MCS = "mcs_"
    /**
     * Joins "serviceType:serviceProvider" into the uniqueKey used for the
     * commonNetEventPersistentConfig lookup and as the database row name.
     */
    private const val PERSISTENT_KEY_SPACER = ":"

    /**
     * RULE + serviceType gives the rule name for both start and exit intents, for example
     * "UBIQUITOUS_SERVICE_takeout".
     */
    private const val RULE = "UBIQUITOUS_SERVICE_"
    private const val BIND_RULE = "UBIQUITOUS_SERVICE_BIND"
    /**
     * The two provider-type keys and their ids are used only by startUtrace as span service_id
     * when the event has no serviceId.
     */
    private const val ALIPAY_RIDE_HAILING = "com.eg.android.AlipayGphone-ridehailing"
    private const val ALIPAY_RIDE_HAILING_SERVICE_ID = "536875051"
    private const val ALIPAY_TAKEOUT = "com.eg.android.AlipayGphone-takeout"
    private const val ALIPAY_TAKEOUT_SERVICE_ID = "536875052"
    /**
     * Every ride-hailing event exits this scene and asks the sort manager to delete its data.
     */
    private const val COMMUTE_SCENE_ID = 240600200L
    /**
     * Action of the timer broadcast; the receiver for it is registered with
     * PERMISSION_OPPO_COMPONENT_SAFE required of senders.
     */
    private const val ALIPAY_TIMER_TASK_ACTION = "com.oplus.action.AlipayAdapter.TIMER_ALARM_TASK"
    private const val APP_DIED_FENCE_KEY = "AlipayAdapter:KILLED"
    private const val PERMISSION_OPPO_COMPONENT_SAFE = "oppo.permission.OPPO_COMPONENT_SAFE"

    /**
     * Values stored in supportDelayExited.packageIndex; they choose how a provider's exit is
     * delayed and filtered.
     */
    private const val TYPE_AMAP = 0
    private const val TYPE_DIDI = 1
    private const val TYPE_ELE = 2
    private const val TYPE_ALIPAY = 3
    /**
     * When this system property is non-blank it overrides both getTimeInterval variants; it is
     * parsed with toLong, so non-numeric text throws.
     */
    private const val PROP_METIS_ALIPAY_TIME_TASK_ENV = "debug.metis.alipay_time_task"

    private const val DIDI_PROVIDER = "com.sdu.didi.psnger"
    /**
     * startUtrace returns early for this provider-type key, so such events keep whatever trace
     * context they arrived with.
     */
    private const val MEITUAN_TAKEOUT = "com.sankuai.meituan-takeout"
    private const val SERVICE_TYPE_TAKEOUT = "takeout"
    private const val SERVICE_TYPE_RIDE_HAILING = "ridehailing"
    private const val SERVICE_TYPE_SELF_PICK_UP = "selfPickup"
    private const val KEY_POLICY_NAME = "policyName"

    private const val MAX_MCS_RECONNECT = 3

    private const val ACCOUNT_BIND = "accountBind"
    /**
     * accountBind state 1 makes fire send the bind card; states 2 and 3 force a rebuild of a bind
     * card that is already shown.
     */
    private const val BIND_STATE_XIAOBU = 2
    private const val BIND_STATE_DESKTOP = 3
    private const val BIND_STATE_UN_BOUND = 1
    private const val ORIGIN_USERID = "originUserId"
    private const val COMMON_ACCOUNT_BIND = 14301
    private const val ALIPAY_COMMON_NET_EVENT = 14102

    private const val EVENT_POLICY = "eventPolicy"
    private const val EVENT_BODY = "eventBody"
    private const val DURATION = "duration"
    private const val TITLE = "title"
    private const val KEY_CAPSULE_TITLE = "capsuleTitle"
    private const val EVENT_TYPE = "eventType"
    /**
     * eventType values read from params: start, update and end.
     */
    private const val EVENT_TYPE_START = 0
    private const val EVENT_TYPE_UPDATE = 1
    private const val EVENT_TYPE_END = 2
    private const val SERVICE_PROVIDER = "serviceProvider"
    private const val SERVICE_TYPE = "serviceType"
    private const val SERVICE_ID = "serviceId"
    private const val SERVICE_INSTANCE_ID = "serviceInstanceId"
    /**
     * Absolute expiration in ms; 0 or missing lets onEventStateChanged compute one from
     * configuration.
     */
    private const val SERVICE_EXPIRATION_TIMESTAMP = "serviceExpirationTimestamp"

    /**
     * elapsedRealtime of the latest keepAliveAutonavi call; it is volatile because the IO
     * coroutine reads it while fire writes it.
     */
    @Volatile
    var lastGeneratedIntentTime: Long = 0L
    /**
     * True while a coroutine is waiting to release the keep-alive, so repeated calls start no
     * second coroutine.
     */
    @Volatile
    var delayUnkeepAliveFlag = false

    // 月份
    private const val MILLISECOND_PER_MONTH = 1000L * 60 * 60 * 24 * 30
    /**
     * Timer delay in ms set by init; 0 or less makes startTimerTask do nothing.
     */
    private var mGetInternal = 0L

    /**
     * Maps provider-type keys to user labels for trace tags; init replaces it with the configured
     * map when one is present.
     */
    private var USER_LABEL_MAP = mapOf(
        "com.sdu.didi.psnger-ridehailing" to "ridehailing_didi_app",
        "com.autonavi.minimap-ridehailing" to "ridehailing_gaode_app", "me.ele-takeout" to "takeout_eleme"
    )

    /**
     * Handles only PidKilledEvent. For packages in supportDelayExited.packages it sends an
     * immediate exit intent for each diedMap entry of that package and removes the entry.
     */
    private val appDiedCallback = object : EventReceiver {
        override fun onReceive(fenceKey: String, fenceEvent: BaseFenceEvent, eventContext: EventContext?) {
            if (fenceEvent !is PidKilledEvent) {
                return
            }
            fenceEvent.appDiedInfo.run {
                if (AppConfigUtil.loadApplicationConfiguration().supportDelayExited.packages.contains(packageName)) {
                    // Matching keys are collected first and removed in the second loop, because
                    // removing from a HashMap while iterating its key set would throw
                    // ConcurrentModificationException.
                    val mapSet = diedMap.keys
                    val notExistKeys = mutableListOf<String>()
                    val iterator = mapSet.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next.startsWith("$packageName—")) {
                            notExistKeys.add(next)
                        }
                    }
                    //找到对应的卡片删除
                    for (key in notExistKeys) {
                        val entity = diedMap[key]
                        if (entity != null) {
                            val uTraceContext = startHead(
                                entity.serviceProvider, entity.serviceType, entity.serviceId
                            )
                            val map = HashMap<String, String>()
                            map["trace_type"] = "destroy card"
                            map["destroy_reason"] = "app died"
                            UTrace.addSpanTags(uTraceContext, map)

                            //进程死掉后移除聚合卡片延迟处理的任务
                            EventHubBus.INSTANCE.remove(dealWithDelayData)
                            isDataPreparing = false
                            isEnd = true

                            // A delay of 0 still goes through DelayExecutor, so the exit intent is
                            // posted rather than sent inline.
                            sendExitedIntent(
                                packageName, entity.intentId, entity.policyName, entity.serviceId,
                                null, entity.serviceInstanceId, uTraceContext, 0L
                            )
                        }
                        diedMap.remove(key)
                    }
                }
                // Logged for every killed pid, including packages outside the delay-exit list.
                SceneUtils.queryMetisStatus(
                    TAG, "panta-sugg-", "$packageName pid:$pid is killed, unKeepAlive it!"
                )
            }
        }
    }

    /**
     * Must run before events arrive. It loads mGetInternal (0 when neither the property nor the
     * config gives a value), registers this adapter as a fact input, and swaps in the configured
     * label map.
     */
    fun init() {
        SceneUtils.queryMetisValue(TAG, " AlipayAdapter init")
        mGetInternal = getTimeInterval() ?: 0L
        FactInputWatcher.Holder.INSTANCE.register(this)
        val loadApplicationConfiguration = AppConfigUtil.loadApplicationConfiguration()
        // If the configuration or its alipayUserLabelMap is null, the built-in map is kept.
        USER_LABEL_MAP = loadApplicationConfiguration?.alipayUserLabelMap ?: USER_LABEL_MAP
    }

    /**
     * The property wins over configuration; for example, property "60000" gives 60,000 ms whatever
     * compensateInterval says.
     */
    private fun getTimeInterval(): Long? {
        val propEnv = GeoUtils.getProperty(PROP_METIS_ALIPAY_TIME_TASK_ENV)
        if (!propEnv.isNullOrBlank()) {
            return propEnv.toLong()
        }
        return AppConfigUtil.loadApplicationConfiguration()?.compensateInterval
    }

    /**
     * Same property override as above, otherwise looks up the per provider-type delay in
     * compensateDelay; it returns null for unknown keys.
     */
    fun getTimeInterval(key: String): Long? {
        val propEnv = GeoUtils.getProperty(PROP_METIS_ALIPAY_TIME_TASK_ENV)
        if (!propEnv.isNullOrBlank()) {
            return propEnv.toLong()
        }
        return AppConfigUtil.loadApplicationConfiguration()?.compensateDelay?.get(key)
    }

    /**
     * Copies the event fields into an AlipayEventObject and links it to the HostDevice individual.
     * A positive timeStamp stores it under hasPersistCommonNetEvent with that expiration;
     * otherwise it is stored under hasAlipayEvent.
     */
    private fun saveDataToRDF(factData: FactData.OuterEvent, timeStamp: Long) {
        val eventBodyStructData = factData.mParams ?: run {
            SceneUtils.queryMetisValue(TAG, "saveDataToRDF factData params is null")
            return
        }
        val event = AlipayEventObject()
        val serviceProvider = eventBodyStructData.get(SERVICE_PROVIDER)?.asString
        event.serviceType = eventBodyStructData.get(SERVICE_TYPE)?.asString
        event.eventType = eventBodyStructData.get(EVENT_TYPE)?.asInt
        // Each eventPolicy field resolves to null when eventPolicy or the field is absent; if
        // eventPolicy is not an object, asJsonObject throws.
        event.duration = eventBodyStructData.get(EVENT_POLICY)?.asJsonObject?.get(DURATION)?.asInt
        event.click = eventBodyStructData.get(EVENT_POLICY)?.asJsonObject?.get(CLICK)?.asInt
        event.exposure = eventBodyStructData.get(EVENT_POLICY)?.asJsonObject?.get(EXPOSURE)?.asInt
        event.param = eventBodyStructData.get(EVENT_BODY)?.toString()
        event.serviceId = eventBodyStructData.get(SERVICE_ID)?.asString
        event.serviceProvider = serviceProvider
        event.serviceInstanceId = eventBodyStructData.get(SERVICE_INSTANCE_ID)?.asString
        // Without a main fact client and its electricDeviceDao nothing is written and the event is
        // dropped silently.
        val mainFactClient = FactManager.getInstance().mainFactClient ?: return
        mainFactClient.electricDeviceDao ?: return
        if (timeStamp > 0) {
            SceneUtils.queryMetisValue(
                TAG,
                "save PersistCommonNetEvent To RDF serviceProvider:$serviceProvider, alipayEvent: ${event.serviceType}, ${event.duration}, " +
                    "${event.click}, ${event.exposure}"
            )
            // The expiration is kept on the object so deleteExpiredCommonNetFromRDF can remove it
            // once the time has passed.
            event.timestamp = timeStamp
            OntologyUtils.updateObjectTypeObject(
                OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasPersistCommonNetEvent", event
            )
        } else {
            SceneUtils.queryMetisValue(
                TAG,
                "save AlipayEvent To RDF serviceProvider:$serviceProvider, alipayEvent: ${event.serviceType}, ${event.duration}, " +
                    "${event.click}, ${event.exposure}"
            )
            OntologyUtils.updateObjectTypeObject(OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasAlipayEvent", event)
        }
    }

    /**
     * Callable from Java as runCleanup. It calls deleteById on the database DAO with the current
     * time, then prunes expired persistent events from the ontology.
     */
    @JvmStatic
    @JvmName("runCleanup")
    fun deleteExpiredCommonNetEvent() {
        val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
        val currentTimeMillis = System.currentTimeMillis()
        // Every database access in this object synchronises on persistent.database, so these DAO
        // calls never interleave with each other.
        synchronized(persistent.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteCommonNetEvent")
            persistent.database.getCommonNetEventDao().deleteById(currentTimeMillis)
        }
        deleteExpiredCommonNetFromRDF()
    }

    private fun deleteExpiredCommonNetFromRDF() {
        val mainFactClient = FactManager.getInstance().mainFactClient ?: return
        mainFactClient.electricDeviceDao ?: return
        // AlipayEventObject and CommonNetEventObject are aliases of the same class, so the map
        // only changes the static type.
        val result = OntologyUtils.listObjectTypeObject<AlipayEventObject>(
            OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasPersistCommonNetEvent"
        )?.map { it as CommonNetEventObject }
        if (result.isNullOrEmpty()) {
            return
        }
        result.forEach {
            val timestamp = it.timestamp
            // A missing timestamp counts as expired, so such entries are always deleted.
            if (timestamp == null || timestamp < System.currentTimeMillis()) {
                SceneUtils.queryMetisInt(TAG, "delete expired CommonNetEvent from RDF: $it")
                OntologyUtils.deleteObjectTypeProperty(
                    OntologyUtils.getIndividualByIndividualName("HostDevice"), "hasPersistCommonNetEvent", it
                )
            }
        }
    }

    /**
     * For example ("p", "ridehailing", "42") gives "p-ridehailing-42". The parse functions below
     * split on every hyphen, so they recover the parts only when none of them contains a hyphen.
     */
    fun getKey(serviceProvider: String, serviceType: String, serviceInstanceId: String): String {
        return "$serviceProvider-$serviceType-$serviceInstanceId"
    }

    fun getKey(serviceProvider: String, serviceType: String): String {
        return "$serviceProvider-$serviceType"
    }

    /**
     * Returns the text before the first hyphen; for example "p-ridehailing-42" gives "p".
     */
    fun getServiceProvider(key: String): String {
        val strings = key.split("-")
        return if (strings.isNotEmpty()) {
            strings[0]
        } else {
            ""
        }
    }

    /**
     * Returns the second hyphen-separated part, or "" when the key has no hyphen.
     */
    fun getServiceType(key: String): String {
        val strings = key.split("-")
        return if (strings.size > 1) {
            strings[1]
        } else {
            ""
        }
    }

    /**
     * Returns the third hyphen-separated part, or "" when the key has fewer than two hyphens.
     */
    fun getServiceInstanceId(key: String): String {
        val strings = key.split("-")
        return if (strings.size > 2) {
            strings[2]
        } else {
            ""
        }
    }

    /**
     * Starts a new root trace. It adds user_label when both provider and type are given, and
     * service_id from the argument or else from mServiceIdCache. appDiedCallback uses it because
     * the stored entity has no trace context.
     */
    fun startHead(serviceProvider: String?, serviceType: String?, serviceId: String?): UTraceContext {
        val context = UTrace.startHead(null, "960004", SpanType.CodeSpans)
        val map = HashMap<String, String>()
        if (serviceProvider != null && serviceType != null) {
            map["user_label"] = getUserLabel(serviceProvider, serviceType)
        }
        UTrace.addTraceTags(context, map)
        val spanMap = HashMap<String, String>()
        var mServiceId: String? = serviceId
        if (mServiceId == null && serviceProvider != null && serviceType != null) {
            mServiceId = mServiceIdCache[getKey(serviceProvider, serviceType)]
        }
        if (mServiceId != null) {
            spanMap["service_id"] = mServiceId
        }
        spanMap["metis_ver"] = DeviceConfig.getVersionCode(SdpApplication.instance).toString()
        UTrace.addSpanTags(context, spanMap)
        return context
    }

    /**
     * Creates a child trace with sampler=1 when the event carries a parent context, otherwise a
     * new root. It tags user_id, metis_ver, service_id and pull type, and stores the context back
     * into the event for every later step.
     */
    private fun startUtrace(factData: FactData, isPull: Boolean = false) {

        val serviceProvider = factData.mOuterEvent?.mParams?.get(SERVICE_PROVIDER)?.asString //服务提供商
        val serviceType = factData.mOuterEvent?.mParams?.get(SERVICE_TYPE)?.asString //服务类型
        // Returns before any trace work, leaving mUTraceContext as it arrived.
        if (serviceType != null && serviceProvider != null && MEITUAN_TAKEOUT == getKey(serviceProvider, serviceType)) {
            return
        }
        val parentContext = factData.mOuterEvent.mUTraceContext
        val mUTraceContext: UTraceContext?
        if (parentContext != null) {
            mUTraceContext = UTrace.start(parentContext, null, "960004")
            val map = HashMap<String, String>()
            map["sampler"] = "1"
            UTrace.addTraceTags(mUTraceContext, map)
        } else {
            mUTraceContext = UTrace.startHead(null, "960004", SpanType.CodeSpans)
        }
        val spanMap = HashMap<String, String>()
        spanMap["user_id"] = factData.mOuterEvent.mUserId ?: ""
        spanMap["metis_ver"] = DeviceConfig.getVersionCode(SdpApplication.instance).toString()
        var mServiceId: String? = null
        val eventBodyStructData = factData.mOuterEvent?.mParams
        val v = eventBodyStructData?.get(SERVICE_ID)

        if (v != null) {
            mServiceId = v.asString
        }
        if (mServiceId != null) {
            spanMap["service_id"] = mServiceId
        } else if (serviceProvider != null && serviceType != null) {
            val key = getKey(serviceProvider, serviceType)
            if (ALIPAY_RIDE_HAILING == key) {
                SceneUtils.queryMetisValue(TAG, "add ride serviceId:")
                spanMap["service_id"] = ALIPAY_RIDE_HAILING_SERVICE_ID
            } else if (ALIPAY_TAKEOUT == key) {
                SceneUtils.queryMetisValue(TAG, "add takeout serviceId:")
                spanMap["service_id"] = ALIPAY_TAKEOUT_SERVICE_ID
            }
        }

        if (isPull) {
            spanMap["get_type"] = "pull"
        }
        UTrace.addSpanTags(mUTraceContext, spanMap)
        factData.mOuterEvent.mUTraceContext = mUTraceContext
    }

    /**
     * 添加现场化实况卡片
     *
     * @param factData
     * @param timestamp
     * @param updateFlag 是否为拉取获取的数据
     */
    fun processCommonAlipayEvent(factData: FactData, timestamp: Long, updateFlag: Boolean) {
        // Shifts the timestamp, traces the event, and updates ride-hailing orders. It then writes
        // the event to the ontology when no intent is configured for its service type, or calls
        // fire otherwise.
        if (factData.mOuterEvent == null) {
            return
        }
        val eventTime = factData.mTimestamp
        if (eventTime != null) {
            // This mutates the caller's FactData; for example 1,000 becomes 28,801,000. The
            // order-time check in onEventStateChanged has already used the unshifted value.
            factData.mTimestamp = eventTime + EIGHT_HOUR
        }
        // Tracing starts before the params check so the null-params error below can be reported
        // against a context.
        startUtrace(factData, updateFlag)
        val event = factData.mOuterEvent
        SceneUtils.queryMetisValue(TAG, "processCommonAlipayEvent mTimestamp:" + factData.mTimestamp)
        val eventBody = event.mParams
        if (eventBody == null) {
            SceneUtils.queryMetisValue(TAG, "processCommonAlipayEvent factData params is null")
            factData.mOuterEvent?.mUTraceContext?.let {
                TrackUtils.reportError("param is null", ErrorCodes.ERROR_960004001, it, true)
            }
            return
        }
        SceneUtils.queryMetisValue(TAG, "processCommonAlipayEvent ${event.mParams}")
        // Only ALIPAY_COMMON_NET_EVENT events are uploaded to statistics.
        if (ALIPAY_COMMON_NET_EVENT == event.mEventCode) {
            uploadAlipayData(event)
        }
        val serviceInstanceId = eventBody.get(SERVICE_INSTANCE_ID)?.asString
        when (eventBody.get(SERVICE_TYPE)?.asString) {
            SERVICE_TYPE_RIDE_HAILING -> {
                val mainFactClient = FactManager.getInstance().mainFactClient
                val rideHailingServicesDao = mainFactClient?.rideHailingServicesDao
                if (rideHailingServicesDao != null) {
                    // Rebuilds the order list: the entry with this instance id is removed, and it
                    // is added back with serviceState 1 only for start or update. For example, [A,
                    // B] with an end event for B becomes [A].
                    val rideHailingOrders = rideHailingServicesDao.rideHailingOrders.map { it as RideHailingOrderHolder }.toMutableList()
                    val currentOrderHolder = RideHailingOrderHolder()
                    currentOrderHolder.orderNumber = serviceInstanceId
                    rideHailingOrders.removeIf { it.orderNumber == currentOrderHolder.orderNumber }
                    if (eventBody.get(EVENT_TYPE)?.asInt == EVENT_TYPE_START ||
                        EVENT_TYPE_UPDATE == eventBody.get(EVENT_TYPE)?.asInt
                    ) {
                        currentOrderHolder.serviceState = 1
                        rideHailingOrders.add(currentOrderHolder)
                    }

                    SceneUtils.queryMetisValue(TAG, "ride orders size = ${rideHailingOrders.size}")
                    // Runs for every ride-hailing event, even when the order list did not change.
                    SceneEventNotifier.onExit(COMMUTE_SCENE_ID, "", false)
                    SortAlgorithmManager.getInstance(SdpApplication.instance).sendMessage(
                        16,
                        "msg_data_delete_scene",
                        COMMUTE_SCENE_ID.toString(),
                        null
                    )
                    rideHailingServicesDao.individual?.run {
                        OntologyUtils.updateObjectTypeObject(this, "hasRideHailingOrder", rideHailingOrders)
                    }
                }
            }
            // Takeout and self-pickup events need no order bookkeeping and go straight to the
            // intent lookup below.
            SERVICE_TYPE_TAKEOUT -> {}
            SERVICE_TYPE_SELF_PICK_UP -> {}
        }
        val serviceType = factData.mOuterEvent.mParams.get(SERVICE_TYPE)?.asString
        // check order data from configuration
        val serviceTypeList = getServiceTypeList(serviceType)
        val serviceProvider = factData.mOuterEvent.mParams.get(SERVICE_PROVIDER)?.asString
        val serviceId = eventBody.get(SERVICE_ID)?.asString
        if (serviceProvider != null && serviceType != null) {
            factData.mOuterEvent.mUTraceContext?.run {
                val map = HashMap<String, String>()
                map["user_label"] = getUserLabel(serviceProvider, serviceType)
                UTrace.addTraceTags(this, map)
            }

        }
        // With no configured intent the event is only stored in the ontology, and fire() on the
        // device DAO signals that the facts changed.
        if (serviceTypeList.isNullOrEmpty()) {
            saveDataToRDF(factData.mOuterEvent, timestamp)
            //处理到RDF状态后通知更新
            val mainFactClient = FactManager.getInstance().mainFactClient ?: return
            val deviceDao = mainFactClient.electricDeviceDao ?: return
            deviceDao.fire()
            return
        }
        fire(factData, serviceTypeList)
    }

    /**
     * Returns the mapped label only when TrackLogger.userLabel's comma-separated list contains it,
     * otherwise "".
     */
    private fun getUserLabel(serviceProvider: String, serviceType: String): String {
        val labels = TrackLogger.userLabel.split(",")
        val key = getKey(serviceProvider, serviceType)
        val mappedValue = USER_LABEL_MAP[key]
        if (mappedValue != null && labels.contains(mappedValue)) {
            SceneUtils.queryMetisInt(TAG, "getUserLabel:$mappedValue")
            return mappedValue
        }
        return ""
    }

    /**
     * Returns an empty list when the type is null or empty, when the configured map is empty, or
     * when the type has no entry.
     */
    private fun getServiceTypeList(serviceType: String?): MutableList<EventData> {
        if (serviceType.isNullOrEmpty()) {
            return mutableListOf()
        }
        val serviceTypeIntentMap = AppConfigUtil.loadApplicationConfiguration().serviceTypeIntentMap
        if (serviceTypeIntentMap.isNullOrEmpty()) {
            SceneUtils.queryMetisStatus(TAG, "serviceTypeIntentMap is empty.")
            return mutableListOf()
        }
        val serviceTypeList = AppConfigUtil.loadApplicationConfiguration().serviceTypeIntentMap[serviceType]
        SceneUtils.queryMetisValue(TAG, "getServiceTypeList, serviceTypeList: " + serviceTypeList.toString())

        if (serviceTypeList.isNullOrEmpty()) {
            return mutableListOf()
        }
        return serviceTypeList
    }

    /**
     * Filters only TYPE_AMAP providers: navigation always passes, and other types pass only if the
     * gdServiceId in eventBody is in supportGdServiceIds. Every other provider, and any exception,
     * yields true.
     */
    private fun isAllowSendIntent(factData: FactData): Boolean {
        var isAllow = true
        try {
            val params = factData.mOuterEvent.mParams
            val gdServiceId = params.get(EVENT_BODY)?.asJsonObject?.get(KEY_GD_SERVICE_ID)?.asInt
            val serviceProvider = params.get(SERVICE_PROVIDER)?.asString
            val supportDelayExited = AppConfigUtil.loadApplicationConfiguration().supportDelayExited
            val serviceType = params.get(SERVICE_TYPE)?.asString
            val providerType = supportDelayExited.packageIndex[serviceProvider]
            if (providerType != null && providerType == TYPE_AMAP) {
                if (serviceType.equals(SERVICE_TYPE_NAVIGATION, false)) {
                    return true
                }
                isAllow = supportDelayExited.supportGdServiceIds.contains(gdServiceId)
            }
            return isAllow
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "isAllowSendIntent, error: $e")
            return true
        }
    }

    /**
     * Builds the start, update or exit intent and sends it. It then records app-death and
     * compensation state, and schedules the exit according to eventType and provider type.
     */
    private fun fire(factData: FactData, list: List<EventData>) {
        val event = factData.mOuterEvent
        SceneUtils.queryMetisInt(TAG, "fire start")

        val params = event.mParams ?: kotlin.run {
            SceneUtils.queryMetisStatus(TAG, "fire, factData params is null")
            return
        }
        val serviceType = params.get(SERVICE_TYPE)?.asString
        val serviceId = params.get(SERVICE_ID)?.asString
        val eventBody = params.get(EVENT_BODY)?.asJsonObject
        val eventType = params.get(EVENT_TYPE)?.asInt
        val serviceProvider = params.get(SERVICE_PROVIDER)?.asString
        val cardOptions = params.get(KEY_CARD_OPTIONS)?.asString
        // A missing cardOptions is only reported; processing goes on and dealWithCardOptions
        // builds the option JSON instead.
        if (cardOptions == null) {
            TrackUtils.reportError(
                "cardOptions is null", ErrorCodes.ERROR_960004002, factData.mOuterEvent.mUTraceContext, false
            )
        }
        val remindType = params.get(EVENT_POLICY)?.asJsonObject?.get(KEY_REMIND_TYPE)?.asInt
        val serviceInstanceId = params.get(SERVICE_INSTANCE_ID)?.asString

        val title = eventBody?.get(KEY_CAPSULE_TITLE)?.asString
        val supportDelayConfig = AppConfigUtil.loadApplicationConfiguration().supportDelayExited
        // Provider是否在指定列表中
        val providerType = supportDelayConfig.packageIndex[serviceProvider]

        SceneUtils.queryMetisStatus(
            TAG,
            "eventBody.isEmpty: ${eventBody?.isEmpty}, ventBody?.isJsonNull= ${eventBody?.isJsonNull}"
        )
        // Registered before any early return, including the return for a bind card that is already
        // shown, so the receive time is always recorded.
        addCompensateTask(
            serviceProvider, serviceType, serviceInstanceId, serviceId, factData.mTimestamp,
            factData.mOuterEvent.mUTraceContext
        )
        // True only for an end event with an empty or missing body. An end event with a body sends
        // a normal intent first and its exit later.
        val isEventExit = eventType == EVENT_TYPE_END && (eventBody?.isEmpty ?: true)

        // Picks the first config entry whose isAlipay equals "serviceId missing"; for example,
        // with no serviceId it takes the first entry with isAlipay true. If none matches, intentId
        // is -1 and policyName "".
        val eventData = list.firstOrNull {
            it.isAlipay == (serviceId.isNullOrEmpty())
        }
        val intentId = eventData?.intentId ?: -1L
        val policyName = eventData?.policyName ?: ""
        SceneUtils.queryMetisInt(TAG, "serviceId=$serviceId, intentId=$intentId, policyName=$policyName, serviceInstanceId=$serviceInstanceId")

        val sortAlgorithmManager = SortAlgorithmManager.getInstance(SdpApplication.instance.applicationContext)
        val intents = sortAlgorithmManager.dataModel.intentList

        val bindAccountFactConsumer: IntentDataBuilder.Builder?
        val accountBind = params.get(ACCOUNT_BIND)?.asInt
        if (accountBind != null && accountBind == BIND_STATE_UN_BOUND) {
            // 判断是否有目标卡片展示在卡片池中，若有则不下发意图。
            val findIntent = intents.firstOrNull { it.serviceId == DIDI_SERVICE_ID }
            if (findIntent != null) {
                SceneUtils.queryMetisStatus(TAG, "existing card display. findIntent = $findIntent")
                return
            }
            val originUserId = params.get(ORIGIN_USERID)?.asString
            val accountBindStr = params.get(ACCOUNT_BIND)?.asString
            // Copies the origin user and the bind state, as a string, into eventBody, so they
            // travel inside the EVENT_BODY extra.
            eventBody?.addProperty(ORIGIN_USERID, originUserId)
            eventBody?.addProperty(ACCOUNT_BIND, accountBindStr)
            // The bind intent is rebuilt only for an end event; otherwise it is sent as a normal
            // bind card.
            bindAccountFactConsumer = bindAccountIntent(
                eventType == EVENT_TYPE_END
            )
        } else if (accountBind != null && (accountBind == BIND_STATE_XIAOBU || accountBind == BIND_STATE_DESKTOP)) {
            val bindCardCheck = intents.firstOrNull { it.serviceId == BIND_SERVICE_ID }
            // 绑实况强拉逻辑
            if (bindCardCheck != null) {
                // An extra forced-rebuild intent refreshes the existing bind card; the default
                // builder below is still sent as well.
                val bindAccountFactCompelled = bindAccountIntent(true)
                DirectIntentSendUtil.sendDirectIntent(IntentDataBuilder(bindAccountFactCompelled), null)
            }
            bindAccountFactConsumer = null
        } else {
            bindAccountFactConsumer = null
        }
        val builder = (bindAccountFactConsumer) ?: IntentDataBuilder.Builder(
            intentId,
            "",
            policyName,
            serviceId,
            false, VALUE,
            RULE + serviceType,
            isEventExit
        )
        builder.putExtra(policyName, KEY_POLICY_NAME)
        builder.putExtra(eventBody?.toString() ?: "", EVENT_BODY)
        builder.serviceInstanceId = serviceInstanceId
        // Order of precedence: the config default; then eventPolicy.duration when the provider is
        // in supportThirdPartyDuration; then sendExitedIntentDelayTime for TYPE_ALIPAY titles in
        // supportAlipayState, which overrides both.
        var intentMinLifeTime = AppConfigUtil.loadApplicationConfiguration().intentMinLifeTime
        if (AppConfigUtil.loadApplicationConfiguration().supportThirdPartyDuration.contains(serviceProvider)) {
            intentMinLifeTime =
                params.get(EVENT_POLICY)?.asJsonObject?.get(DURATION)?.asInt
                    ?: AppConfigUtil.loadApplicationConfiguration().intentMinLifeTime
        }
        if (providerType != null && providerType == TYPE_ALIPAY &&
            AppConfigUtil.loadApplicationConfiguration().supportDelayExited.supportAlipayState.contains(
                eventBody?.get(TITLE)?.asString
            )
        ) {
            intentMinLifeTime =
                AppConfigUtil.loadApplicationConfiguration().sendExitedIntentDelayTime.toInt()
        }
        // Exit intents carry no lifetime, rebuild or card-option extras.
        if (!isEventExit) {
            builder.putExtra(intentMinLifeTime, KEY_PANTANAL_INTENT_MIN_LIFE_TIME)
            builder.putExtra(true, KEY_PANTANAL_FORCE_REBUILD_SEEDLING)
            builder.putExtra(true, KEY_PANTANAL_INTENT_UPDATE_SEEDLING_DATA)
            val dealWithOptions = dealWithCardOptions(cardOptions, serviceProvider, remindType)
            builder.putExtra(dealWithOptions, "PANTANAL_INTENT_CARD_OPTION")
        }
        // 淘宝订单状态：2 正常下发，3 订单退出需发送退出意图，4 订单已关闭不再下发
        var state = 2
        // state 2 sends normally, 3 sends and then schedules an exit, and 4 drops the event; an
        // exception leaves state at 2.
        try {
            if (serviceProvider == null || serviceType == null || serviceInstanceId == null) {
                SceneUtils.queryMetisValue(
                    "ThirdPartyUtils",
                    "getTaobaoState, provider = $serviceProvider, serviceType = $serviceType, serviceInstanceId = $serviceInstanceId"
                )
            } else if (AppConfigUtil.loadApplicationConfiguration().taobaoExitedStatus.contains(title)) {
                // The persisted exit list is loaded into the in-memory maps only once; after that
                // persistEnabled stays false.
                if (ThirdPartyUtils.persistEnabled) {
                    val taobaoExitList = ThirdPartyUtils.getTaobaoExitList()
                    SceneUtils.queryMetisInt("ThirdPartyUtils", "taobaoExitList = $taobaoExitList")
                    taobaoExitList?.forEach { entity ->
                        ThirdPartyUtils.exitTimeMap[entity.order] = entity.exitTime
                        ThirdPartyUtils.exitCountMap[entity.order] = entity.exitCount
                    }
                    ThirdPartyUtils.persistEnabled = false
                }
                // An order already recorded as exited only gets its count bumped, and the event is
                // dropped by state 4.
                if (ThirdPartyUtils.exitTimeMap.containsKey(serviceInstanceId)) {
                    val exitCount = (ThirdPartyUtils.exitCountMap[serviceInstanceId] ?: 0) + 1
                    ThirdPartyUtils.exitCountMap[serviceInstanceId] = exitCount
                    SceneUtils.queryMetisInt(
                        "ThirdPartyUtils", "getTaobaoState, this order has been closed. count = $exitCount"
                    )
                    state = 4
                } else {
                    // First exit for this order: stale records are cleared, and for the listed
                    // providers with takeout type the exit is saved so later events for the order
                    // are dropped.
                    ThirdPartyUtils.clearExpiredExitData()
                    if ((serviceProvider.contains("me.ele") || serviceProvider == "com.taobao.taobao" ||
                            serviceProvider == "com.eg.android.AlipayGphone") &&
                        serviceType == SERVICE_TYPE_TAKEOUT &&
                        AppConfigUtil.loadApplicationConfiguration().taobaoExitedStatus.contains(title)
                    ) {
                        ThirdPartyUtils.saveTaobaoExitData(serviceInstanceId)
                        SceneUtils.queryMetisInt("ThirdPartyUtils", "getTaobaoState, taobao exit.")
                        state = 3
                    }
                }
            }
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue("ThirdPartyUtils", "getTaobaoState error: $e")
        }
        // State 3 schedules a delayed exit but still falls through, so the current intent is shown
        // and then removed.
        if (state == 3) {
            sendExitedIntent(
                serviceProvider, intentId, policyName, serviceId, serviceType, serviceInstanceId,
                factData.mOuterEvent?.mUTraceContext
            )
        } else if (state == 4) {
            return
        }
        DirectIntentSendUtil.sendDirectIntent(IntentDataBuilder(builder), factData.mOuterEvent.mUTraceContext)
        // Called for every provider; createAppDiedFence itself ignores providers outside the
        // configured lists.
        serviceProvider?.let {
            createAppDiedFence(it)
        }

        // On exit the fence and the throttle state are cleared, so the next navigation event is
        // not compared with a finished card.
        if (isEventExit) {
            deleteAppDiedFence(serviceProvider)
            lastFactData = null
            lastFactDataBySpaceTime = null
        } else if (serviceProvider != null &&
            AppConfigUtil.loadApplicationConfiguration().autoExitProviderList.contains(serviceProvider)
        ) {
            // Records the card so appDiedCallback can exit it if the provider process dies.
            SceneUtils.queryMetisInt(TAG, "$serviceProvider—$serviceInstanceId")
            diedMap["$serviceProvider—$serviceInstanceId"] = TripartiteCommonEntity(
                intentId, serviceId, policyName, serviceInstanceId, serviceProvider, serviceType
            )
        }
        // A successful exit ends tracking for this card, and no further exit scheduling is needed.
        if (isEventExit) {
            // 成功退出，移除持续化
            removeCompensateTask(
                serviceProvider, serviceType, serviceInstanceId, serviceId, factData.mOuterEvent.mUTraceContext, true
            )
            return
        }
        // An end event with a body: the card is shown with the new data and removed after the
        // default exit delay.
        if (eventType == EVENT_TYPE_END) {
            SceneUtils.queryMetisInt(TAG, "daley send exited intent.")
            deleteAppDiedFence(serviceProvider)
            sendExitedIntent(
                serviceProvider, intentId, policyName, serviceId, serviceType, serviceInstanceId,
                factData.mOuterEvent.mUTraceContext
            )
        } else if (eventType == EVENT_TYPE_UPDATE && providerType != null && providerType == TYPE_DIDI) {
            // For TYPE_DIDI updates, orderStatus selects a config map and ticker selects the delay
            // inside it. A missing ticker entry falls back to sendExitedIntentDelayTime, and an
            // orderStatus not in didiOrders schedules nothing.
            val ticker = eventBody?.get(TICKER)?.asString
            val orderState = eventBody?.get(ORDER_STATUS)?.asString

            val didiOrders = AppConfigUtil.loadApplicationConfiguration().supportDelayExited.didiOrders
            if (didiOrders.containsKey(orderState)) {
                val didiExitedConfig = didiOrders[orderState]
                val delayTime = didiExitedConfig?.get(ticker)
                val defaultDelayTime = AppConfigUtil.loadApplicationConfiguration().sendExitedIntentDelayTime
                deleteAppDiedFence(serviceProvider)
                sendExitedIntent(
                    serviceProvider, intentId, policyName, serviceId, serviceType, serviceInstanceId,
                    factData.mOuterEvent.mUTraceContext, delayTime ?: defaultDelayTime
                )
            }
        } else {
            // Other start and update events exit only if their provider's configured state is
            // reached; see delaySendExitedIntent.
            delaySendExitedIntent(
                serviceProvider, eventBody, intentId, policyName, serviceId, serviceInstanceId,
                serviceType, factData.mOuterEvent?.mUTraceContext
            )

            if (serviceId == AUTONAVI_MINIMAP_SERVICE_ID) {
                keepAliveAutonavi()
            }
            SceneUtils.queryMetisInt(TAG, "fire: end")
        }
    }

    /**
     * 构建支付宝绑定卡片入参
     *
     */
    private fun bindAccountIntent(
        forceRebuildSeedling: Boolean
    ): IntentDataBuilder.Builder {
        // Builds the bind-card intent from the fixed BIND_* values; only forceRebuildSeedling
        // varies.
        SceneUtils.queryMetisInt(
            TAG,
            "bind didi. intentId:$BIND_INTENT_ID,action:$BIND_ACTION,policyName:$BIND_POLICY_NAME"
        )
        return IntentDataBuilder.Builder(
            BIND_INTENT_ID,
            BIND_ACTION,
            BIND_POLICY_NAME,
            BIND_SERVICE_ID,
            false, VALUE,
            BIND_RULE,
            forceRebuildSeedling
        )
    }

    /**
     * Only for providers in both autoExitProviderList and supportDelayExited.packages. It
     * registers one fence under APP_DIED_FENCE_KEY that watches the provider's main pid when it is
     * alive.
     */
    private fun createAppDiedFence(provider: String) {
        val sugProviders = AppConfigUtil.loadApplicationConfiguration().autoExitProviderList
        if (!sugProviders.contains(provider)) {
            SceneUtils.queryMetisInt(TAG, "createAppDiedFence, $provider not support listener.")
            return
        }

        if (diedMap.containsKey(provider)) {
            SceneUtils.queryMetisInt(TAG, "createAppDiedFence, $provider already listener.")
            return
        }

        val pids = arrayListOf<Int>()
        val providerList = AppConfigUtil.loadApplicationConfiguration().supportDelayExited.packages
        if (!providerList.contains(provider)) {
            return
        }
        // 1. 探测目标应用主进程是否存活
        val processPid = MetisUtils.getProcessPid(SdpApplication.instance, provider)
        // A negative pid means the main process was not found; the fence is still registered, with
        // an empty pid list.
        if (processPid >= 0) {
            SceneUtils.queryMetisValue(TAG, "createAppDiedFence, $provider main process is alive, pid is $processPid")
            pids.add(processPid)
        } else {
            SceneUtils.updateMetisValue(TAG, "createAppDiedFence $provider main process is not alive!")
        }

        // 2.创建应用退出围栏
        val listenUidList = arrayListOf<String>()
        val listenPidList: ArrayList<Int> = arrayListOf()
        listenPidList.addAll(pids)
        // The uid list is always empty, so only the pid list is given to AppListEvent.
        val factEvent = AppListEvent(listenUidList, listenPidList, 2)
        val factRequest = FactRequest.Builder()
        factRequest.addFact(
            APP_DIED_FENCE_KEY,
            factEvent, appDiedCallback
        )
        factRequest.build().execute()
    }

    /**
     * Sends provider, type, event type and the whole params JSON to MetisStatistics; it returns
     * when params are missing.
     */
    private fun uploadAlipayData(event: FactData.OuterEvent) {
        val eventBodyStructData = event.mParams ?: run {
            SceneUtils.queryMetisValue(TAG, "uploadAlipayData factData params is null")
            return
        }
        val timestamp = event.mEventCode.toString()
        val serviceProvider = eventBodyStructData.get(SERVICE_PROVIDER)?.asString
        val serviceType = eventBodyStructData.get(SERVICE_TYPE)?.asString
        val eventType = eventBodyStructData.get(EVENT_TYPE)?.asString
        MetisStatistics.uploadExpressData(
            System.currentTimeMillis(), timestamp, serviceProvider, serviceType, eventType,
            eventBodyStructData.toString()
        )
    }

    /**
     * The event codes this adapter receives; onEventStateChanged handles exactly these three.
     */
    override fun getAllEvents(): MutableList<Int> {
        return mutableListOf(
            ALIPAY_COMMON_EVENT_CODE,
            ALIPAY_COMMON_NET_EVENT,
            COMMON_ACCOUNT_BIND
        )
    }

    /**
     * Main entry for incoming events. It throttles navigation and drops TYPE_AMAP repeats, filters
     * types and gdServiceIds, and rejects events older than the stored order time. It then
     * persists events with an expiration and dispatches by event code.
     */
    override fun onEventStateChanged(lastFactDataBySpaceTime: FactData?) {
        SceneUtils.queryMetisValue(TAG, "onEventStateChanged")
        if (lastFactDataBySpaceTime?.mOuterEvent == null) {
            SceneUtils.queryMetisStatus(TAG, "factData or mOuterEvent is null")
            return
        }
        val params = lastFactDataBySpaceTime.mOuterEvent.mParams
        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, "factData params is null")
            return
        }
        try {
            val serviceProvider = params.get(SERVICE_PROVIDER)?.asString
            val providerType = AppConfigUtil.loadApplicationConfiguration().supportDelayExited.packageIndex[serviceProvider]
            val serviceType = params.get(SERVICE_TYPE)?.asString
            val eventType = params.get(EVENT_TYPE)?.asInt
            // Saved before any filter below, so dropped events still update the last-receive time.
            ThirdPartyUtils.saveLastTime(serviceProvider, serviceType)
            if (providerType != null && providerType == TYPE_AMAP) {
                val previousFactData = lastFactData
                if (previousFactData != null &&
                    previousFactData.mOuterEvent.mParams.toString() == lastFactDataBySpaceTime.mOuterEvent.mParams.toString()
                ) {
                    SceneUtils.queryMetisStatus(TAG, "onEventStateChanged, same as last data.")
                    return
                }
            }
            // Example with SPACE_TIME 5,000: last send at 10,000 and an event at 12,000 gives
            // 2,000 ≤ 5,000, so the event is held and a replay is posted for 5,000 ms. At about
            // 17,000 the replay sees 7,000 and passes.
            if (SERVICE_TYPE_NAVIGATION == serviceType) {
                val currentTimeMillis = SystemClock.elapsedRealtime()
                SceneUtils.queryMetisValue(TAG, "currentTimeMillis - lastSendTime = " + (currentTimeMillis - lastSendTime))
                // 如果当前送意图操作在设定的时间内，则不执行任何发送动作
                if (currentTimeMillis - lastSendTime <= SPACE_TIME) {
                    if (!isEnd) {
                        this.lastFactDataBySpaceTime = lastFactDataBySpaceTime
                    }

                    // The end event removes the pending replay and clears isDataPreparing, so the
                    // block below reposts it for a full new window.
                    if (eventType == EVENT_TYPE_END) { //事件已经结束不等待delay直接移除卡片
                        isDataPreparing = false
                        isEnd = true

                        //终态到达，移除正等待处理的延期任务
                        EventHubBus.INSTANCE.remove(dealWithDelayData)
                    }
                    if (!isDataPreparing) {
                        //触发延迟任务
                        isDataPreparing = true
                        EventHubBus.INSTANCE.postDelayed(dealWithDelayData, SPACE_TIME)
                    }
                    return
                } else {
                    lastSendTime = currentTimeMillis // 可以接受任务下发，更新操作时间
                }
            }

            // lastFactData is recorded only after the throttle has let the event through.
            if (providerType != null && providerType == TYPE_AMAP) {
                // 记录上一次数据
                lastFactData = lastFactDataBySpaceTime
            }
            val carServiceType = AppConfigUtil.loadApplicationConfiguration()?.carServiceType

            var expirationTimestamp: Number = params.get(SERVICE_EXPIRATION_TIMESTAMP)?.asNumber ?: 0L //宝宝意图过期时间
            if (serviceType == null) {
                SceneUtils.queryMetisStatus(TAG, "invalid serviceType")
                return
            } else {
                // Service types listed in carServiceType are handled elsewhere and ignored here.
                if (carServiceType != null && carServiceType.containsKey(serviceType)) {
                    SceneUtils.queryMetisStatus(TAG, "not Alipay serviceType")
                    return
                }
            }
            if (!isAllowSendIntent(lastFactDataBySpaceTime)) {
                SceneUtils.queryMetisStatus(TAG, "onEventStateChanged, gdServiceId not support.")
                return
            }

            val serviceInstanceId = params.get(SERVICE_INSTANCE_ID)?.asString
            val eventCode = lastFactDataBySpaceTime.mOuterEvent.mEventCode.toString()
            val orderTimeData = OrderTime()
            orderTimeData.orderId = serviceInstanceId ?: ""
            orderTimeData.serviceType = serviceType
            orderTimeData.eventCode = eventCode
            orderTimeData.timestamp = lastFactDataBySpaceTime.mTimestamp

            val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
            // Returns 0 when no row exists for this code, type and instance, and the event is then
            // inserted as a new order.
            val time: Long = persistent.getOrderTime(
                eventCode, serviceType, serviceInstanceId
            ) // 获取该服务实例 过去的持续化消息
            SceneUtils.queryMetisValue(TAG, "get db order,time=$time")
            if (time.toInt() == 0) {
                persistent.insertOrderTime(orderTimeData)
                SceneUtils.queryMetisValue(
                    TAG,
                    "new order,insert db,serviceInstanceId=$serviceInstanceId,orderTime=${orderTimeData.timestamp}"
                )
            } else {
                // An event older than the stored time is dropped; an equal timestamp passes and
                // rewrites the row.
                if (time > lastFactDataBySpaceTime.mTimestamp) {
                    //过去的比现在的数据还要新
                    SceneUtils.queryMetisValue(
                        TAG,
                        "mTimestamp is expired ,abandon,serviceInstanceId=$serviceInstanceId"
                    )
                    return
                }
                // 走到这里，说明 服务实例有持续化数据 小于最新的数据，需要更新
                persistent.updateOrderTime(
                    lastFactDataBySpaceTime.mTimestamp, orderTimeData.eventCode, orderTimeData.serviceType,
                    orderTimeData.orderId
                )
                SceneUtils.queryMetisValue(
                    TAG,
                    "mTimestamp is normal ,update db,serviceInstanceId=$serviceInstanceId,orderTime=${orderTimeData.timestamp}"
                )
            }
            // 持久化
            val uniqueKey = serviceType + PERSISTENT_KEY_SPACER + serviceProvider
            // With no expiration in the event, configured minutes are added to the event time; for
            // example 30 minutes on 1,000,000 gives 1,000,000 + 1,800,000 = 2,800,000.
            if (expirationTimestamp.toLong() <= 0L) {
                val commonNetEventPersistentConfig =
                    AppConfigUtil.loadApplicationConfiguration()?.commonNetEventPersistentConfig
                if (commonNetEventPersistentConfig != null && commonNetEventPersistentConfig.containsKey(uniqueKey)) {
                    // 如果该服务类型需要自己计算失效时间
                    expirationTimestamp = lastFactDataBySpaceTime.mTimestamp +
                        commonNetEventPersistentConfig[uniqueKey]!! * MILLISECOND_MINUTE
                }
            }
            // Only events with a positive expiration are persisted; they are reloaded by
            // reloadCommonNetEventFromDataBase.
            if (expirationTimestamp.toLong() > 0L) {
                savePersistentServiceToDataBase(
                    lastFactDataBySpaceTime, eventCode, uniqueKey, expirationTimestamp.toLong()
                )
            }

            // All three codes use the same path; a bind event is processed only when accountBind
            // is an int.
            when (lastFactDataBySpaceTime.mOuterEvent.mEventCode) {
                ALIPAY_COMMON_EVENT_CODE -> {
                    processCommonAlipayEvent(lastFactDataBySpaceTime, expirationTimestamp.toLong(), false)
                }
                ALIPAY_COMMON_NET_EVENT -> {
                    processCommonAlipayEvent(lastFactDataBySpaceTime, expirationTimestamp.toLong(), false)
                }
                COMMON_ACCOUNT_BIND -> {
                    if (lastFactDataBySpaceTime.mOuterEvent.mParams.get(ACCOUNT_BIND)?.asInt != null) {
                        processCommonAlipayEvent(lastFactDataBySpaceTime, expirationTimestamp.toLong(), false)
                    }
                }
            }
        } catch (e: Throwable) {
            // A failure resets both throttle flags so that later navigation events are not held
            // forever.
            SceneUtils.queryMetisValue(TAG, "onEventStateChanged fail  $e")
            isDataPreparing = false
            isEnd = false
        }
        // Deletes order times older than 30 days (2,592,000,000 ms). It is reached only when no
        // early return inside the try has occurred.
        EventHubBus.INSTANCE.post {
            ContextAwarePersistent.SingletonHolder.INSTANCE.deleteOrderTime(
                System.currentTimeMillis() - MILLISECOND_PER_MONTH
            )
        }
    }

    /**
     * Runs the expiry cleanup, then loads every persisted event into the ontology with its stored
     * expiration and fires the device DAO once. Rows that fail to parse are skipped, and any
     * exception is only logged.
     */
    fun reloadCommonNetEventFromDataBase() {
        try {
            SceneUtils.queryMetisValue(TAG, "reloadCommonNetEventFromDataBase")
            deleteExpiredCommonNetEvent()
            val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
            val commonNetEvents: Array<CommonNetEventEntity>?
            synchronized(persistent.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "getCommonNetEvent")
                commonNetEvents = persistent.database.getCommonNetEventDao().getAll()
            }
            if (commonNetEvents == null || commonNetEvents.isEmpty()) {
                SceneUtils.queryMetisValue(TAG, "commonNetEvent isEmpty")
                return
            }
            for (commonNetEvent in commonNetEvents) {
                val factDataJson = commonNetEvent.factData ?: continue
                val factData = AppRecommendUtils.fromJson(factDataJson, FactData::class.java) as FactData? ?: continue
                if (!factData.isValid()) {
                    SceneUtils.updateMetisValue(TAG, "factData is null or invalid")
                } else {
                    saveDataToRDF(factData.mOuterEvent, commonNetEvent.timestamp)
                }
            }
            FactManager.getInstance().mainFactClient?.electricDeviceDao?.fire()
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "reload factData failed!! ")
        }
    }

    /**
     * The serviceType parameter holds uniqueKey ("type:provider"). A stored row that expires later
     * wins; an earlier one is deleted and replaced. With equal expirations a new row is inserted
     * without deleting the old one.
     */
    private fun savePersistentServiceToDataBase(
        factData: FactData, eventCode: String, serviceType: String, expirationTimestamp: Long
    ) {
        EventHubBus.INSTANCE.post {
            deleteExpiredCommonNetEvent()
            val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
            val oldCommonNetEvent: CommonNetEventEntity?
            synchronized(persistent.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "getCommonNetEvent")
                oldCommonNetEvent = persistent.database.getCommonNetEventDao().findByName(serviceType)
            }
            if (oldCommonNetEvent != null && oldCommonNetEvent.timestamp > expirationTimestamp) {
                SceneUtils.queryMetisStatus(TAG, "oldCommonNetEvent's expirationTimestamp is older!!")
                return@post
            }
            if (oldCommonNetEvent != null && oldCommonNetEvent.timestamp < expirationTimestamp) {
                synchronized(persistent.database) {
                    SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteCommonNetEvent:$serviceType")
                    persistent.database.getCommonNetEventDao().deleteByName(serviceType)
                }
            }
            val commonNetEvent = CommonNetEventEntity()
            commonNetEvent.factData = AppRecommendUtils.toJson(factData)
            commonNetEvent.eventCode = eventCode
            commonNetEvent.serviceType = serviceType
            commonNetEvent.timestamp = expirationTimestamp
            synchronized(persistent.database) {
                SceneUtils.queryMetisValue("ContextAwarePersistent", "insertCommonNetEvent")
                persistent.database.getCommonNetEventDao().insert(commonNetEvent)
            }
            SceneUtils.queryMetisValue(
                TAG,
                "serviceType=$serviceType,insert db eventCode=$eventCode,timeStamp=${commonNetEvent.timestamp}"
            )
        }
    }

    /**
     * Replays the held navigation event once the window has passed, so it goes through. The flags
     * are reset only after that call returns.
     */
    private val dealWithDelayData = Runnable {
        SceneUtils.queryMetisInt(TAG, "lastFactDataBySpaceTime = $lastFactDataBySpaceTime")
        onEventStateChanged(lastFactDataBySpaceTime)
        isDataPreparing = false
        isEnd = false
    }

    /**
     * A non-empty first argument, the cardOptions string, is returned unchanged. Otherwise a JSON
     * object with dataSourcePkgName and remindType is built, for example
     * {"dataSourcePkgName":"p","remindType":1}.
     */
    private fun dealWithCardOptions(remindType: String?, serviceProvider: String?, intRemindType: Int? = 0): String {
        if (!remindType.isNullOrEmpty()) {
            return remindType
        }
        SceneUtils.queryMetisValue(TAG, "dealWithCardOptions, serviceProvider=$serviceProvider, remindType=$intRemindType")
        val jsonObject = JsonObject().apply {
            addProperty(KEY_JSON_DATA_SOURCE_PKG_NAME, serviceProvider)
            addProperty(KEY_JSON_REMIND_TYPE, intRemindType)
        }

        return Gson().toJson(jsonObject)
    }

    /**
     * For providers in supportDelayExited.packages it sends an exit when the configured state is
     * reached. Everything else, and any exception, sends nothing.
     */
    private fun delaySendExitedIntent(
        serviceProvider: String?, eventBody: JsonObject?, intentId: Long, policyName: String, serviceId: String?,
        serviceInstanceId: String?, serviceType: String?, uTraceContext: UTraceContext?
    ) {
        try {
            //不在delay退出包名列表中
            if (!AppConfigUtil.loadApplicationConfiguration().supportDelayExited.packages.contains(serviceProvider)) {
                SceneUtils.queryMetisValue(TAG, "delaySendExitedIntent,$serviceProvider no delay required exited.")
                return
            }

            // 解决部分三方不会收到退出消息，延迟处理
            SceneUtils.queryMetisValue(TAG, "delaySendExitedIntent,serviceProvider=$serviceProvider")

            // Provider是否在指定列表中
            val providerType =
                AppConfigUtil.loadApplicationConfiguration().supportDelayExited.packageIndex[serviceProvider]

            // TYPE_AMAP: the int orderStatus is turned into a string key in amapExitedConfig,
            // whose value is the exit delay; a missing status or missing entry sends nothing.
            if (providerType != null && providerType == TYPE_AMAP) {
                val amapExitedConfig = AppConfigUtil.loadApplicationConfiguration().supportDelayExited.amapExitedConfig
                SceneUtils.queryMetisInt(TAG, "delaySendExitedIntent, amapExitedConfig=$amapExitedConfig")
                val orderState = eventBody?.get(ORDER_STATUS)?.asInt
                if (orderState == null) {
                    SceneUtils.queryMetisStatus(TAG, "delaySendExitedIntent, orderState is null.")
                    return
                }
                val delayTime = amapExitedConfig[orderState.toString()]
                if (delayTime == null) {
                    SceneUtils.queryMetisStatus(TAG, "delaySendExitedIntent, delayTime is null.")
                    return
                }
                deleteAppDiedFence(serviceProvider)
                sendExitedIntent(
                    serviceProvider, intentId, policyName, serviceId, serviceType, serviceInstanceId,
                    uTraceContext, delayTime
                )
            } else if (providerType != null && providerType == TYPE_DIDI) {
                // TYPE_DIDI: a ticker listed in didiStates exits after the default delay.
                val ticker = eventBody?.get(TICKER)?.asString
                if (AppConfigUtil.loadApplicationConfiguration().supportDelayExited.didiStates.contains(ticker)) {
                    deleteAppDiedFence(serviceProvider)
                    sendExitedIntent(
                        serviceProvider, intentId, policyName, serviceId, serviceType, serviceInstanceId, uTraceContext
                    )
                }
            }
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "delaySendExitedIntent error: $e")
        }
    }

    /**
     * Removes the single APP_DIED_FENCE_KEY fence for any provider in autoExitProviderList; all
     * providers share that one key.
     */
    private fun deleteAppDiedFence(provider: String?) {
        SceneUtils.queryMetisValue(TAG, "deleteAppDiedFence")
        if (!AppConfigUtil.loadApplicationConfiguration().autoExitProviderList.contains(provider)) {
            return
        }
        diedMap.remove(provider)
        val factRequest = FactRequest.Builder()
        factRequest.addKey(APP_DIED_FENCE_KEY)
        factRequest.build().execute()
        SceneUtils.queryMetisValue(TAG, "deleteAppDiedFence end.")
    }

    /**
     * Clears throttle state and stops compensation tracking right away, then posts the exit intent
     * after delayTime. The default delay is read from configuration on each call.
     */
    private fun sendExitedIntent(
        serviceProvider: String?, intentId: Long, policyName: String, serviceId: String?, serviceType: String?,
        serviceInstanceId: String?, uTraceContext: UTraceContext?,
        delayTime: Long = AppConfigUtil.loadApplicationConfiguration().sendExitedIntentDelayTime
    ) {
        SceneUtils.queryMetisInt(TAG, "sendExitedIntent, intentId=$intentId policyName=$policyName serviceInstanceId=$serviceInstanceId start.")

        lastFactData = null
        lastFactDataBySpaceTime = null
        // 成功退出，移除持续化
        removeCompensateTask(serviceProvider, serviceType, serviceInstanceId, serviceId, uTraceContext, true)
        // The exit builder passes true and false as the fifth and sixth arguments, the reverse of
        // the start intent built in fire.
        DelayExecutor.Holder.instance.postDelayed({
            val builder = IntentDataBuilder.Builder(
                intentId, "", policyName, serviceId, true,
                false, RULE + serviceType, true
            )
            builder.serviceInstanceId = serviceInstanceId
            DirectIntentSendUtil.sendDirectIntent(builder.build(), uTraceContext)
            SceneUtils.queryMetisInt(TAG, "sendExitedIntent, intentId=$intentId policyName=$policyName serviceInstanceId=$serviceInstanceId end.")
        }, delayTime)
    }

    /**
     * 针对 (serviceType)（serviceId）（服务提供者），创建持续化任务
     */
    private fun addCompensateTask(
        serviceProvider: String?, serviceType: String?, serviceInstanceId: String?, serviceId: String?,
        timeStamp: Long, uTraceContext: UTraceContext?
    ) {
        // Clears the whole receive-time cache, not single entries, once it holds more than 20
        // keys.
        if (mLastReceiveTimeCache.size > MAX_CACHE_SIZE) {
            mLastReceiveTimeCache.clear()
        }
        if (serviceProvider.isNullOrEmpty() || serviceType.isNullOrEmpty() || serviceInstanceId.isNullOrEmpty()) {
            return
        }
        if (serviceId != null) {
            mServiceIdCache[getKey(serviceProvider, serviceType)] = serviceId
        }
        val key = getKey(serviceProvider, serviceType, serviceInstanceId)
        // 收到最新的已经可以保证时效了，不需要再持续化了
        if (mLastReceiveTimeCache[key] != null && mLastReceiveTimeCache[key]!! > timeStamp) {
            SceneUtils.queryMetisStatus(TAG, "addCompensateTask: already received data")
            return
        }
        if (mAlreadyRemovedCache.get(key) != null) {
            SceneUtils.queryMetisStatus(TAG, "addCompensateTask: this instance already removed")
            return
        }
        // Tags the span "push card" for a key seen for the first time and "update card" otherwise;
        // this must run before the cache write below.
        uTraceContext?.run {
            SceneUtils.queryMetisInt(
                TAG, "addCompensateTask mUTraceContext:$this" + ",serviceInstanceId$serviceInstanceId"
            )
            synchronized(mLock) {
                val map = HashMap<String, String>()
                if (mLastReceiveTimeCache[key] == null) {
                    map["trace_type"] = "push card"
                } else {
                    map["trace_type"] = "update card"
                }
                if (serviceId != null) {
                    map["service_id"] = serviceId
                }

                UTrace.addSpanTags(uTraceContext, map)
            }
        }
        SceneUtils.queryMetisValue(TAG, "addCompensateTask $key, timestamp:$timeStamp ")
        mLastReceiveTimeCache[key] = timeStamp

        SceneUtils.queryMetisValue(TAG, "addCompensateTask" + getKey(serviceProvider, serviceType))

        // The receive time is recorded for every card, but counting and the timer apply only to
        // provider-type pairs present in compensateDelay.
        AppConfigUtil.loadApplicationConfiguration().compensateDelay[getKey(serviceProvider, serviceType)] ?: return

        mReceiveOpushAndGetCache[key] = (mReceiveOpushAndGetCache[key] ?: 0) + 1
        synchronized(mLock) {
            // The timer starts only when no PendingIntent exists, so a running cycle is not
            // restarted.
            if (mPendingIntent == null) {
                startTimerTask()
            }
        }
    }

    /**
     * 停止该计划任务，注销持续化缓存
     */
    fun removeCompensateTask(
        serviceProvider: String?, serviceType: String?, serviceInstanceId: String?, serviceId: String?,
        uTraceContext: UTraceContext?, isRemoveByExit: Boolean, exitType: String? = ""
    ) {
        // Ends tracking for one card: it tags the trace when the removal is caused by an exit,
        // marks the key as removed, and uploads and clears its counters.
        SceneUtils.queryMetisValue(TAG, "removeCompensateTask")
        if (serviceProvider.isNullOrEmpty() || serviceType.isNullOrEmpty() || serviceInstanceId.isNullOrEmpty()) {
            return
        }
        synchronized(mLock) {
            uTraceContext?.run {
                if (isRemoveByExit) {
                    SceneUtils.updateMetisValue(TAG, "removeCompensateTask mUTraceContext:$this")
                    val map = HashMap<String, String>()
                    map["trace_type"] = "destroy card"
                    if (serviceId != null) {
                        map["service_id"] = serviceId
                    }
                    map["destroy_reason"] = exitType ?: ""
                    UTrace.addSpanTags(uTraceContext, map)
                }
            }
        }
        val knownKey = getKey(serviceProvider, serviceType, serviceInstanceId)
        SceneUtils.queryMetisInt(TAG, "removeCompensateTask $knownKey")
        // Keeps addCompensateTask from tracking this key again while it stays in the LRU.
        mAlreadyRemovedCache.put(
            knownKey, System.currentTimeMillis()
        ) // 记录本次已经移除的卡片，防止重复推送
        mLastReceiveTimeCache.remove(knownKey)
        mReceiveOpushAndGetCache[knownKey]?.let {
            uploadStatistics(PUSH_AND_GET + knownKey, it)
        }
        mReceiveGetCache[knownKey]?.let {
            uploadStatistics(GET + knownKey, it)
        }
        mReconnectMCSCache[knownKey]?.let {
            uploadStatistics(MCS + knownKey, it)
        }
        mReceiveOpushAndGetCache.remove(knownKey)
        mReceiveGetCache.remove(knownKey)
        mReconnectMCSCache.remove(knownKey)
        mServiceIdCache.remove(getKey(serviceProvider, serviceType))

    }

    /**
     * 开启定时任务，将定时任务放入缓冲队列
     */
    fun startTimerTask() {
        // Registers the receiver once, on the first call while mPendingIntent is null. Each call
        // then sets a one-shot alarm mGetInternal ms ahead.
        SceneUtils.queryMetisValue(TAG, "startTimerTask  $mGetInternal")
        if (mGetInternal <= 0) {
            return
        }
        synchronized(mLock) {
            if (mPendingIntent == null) {
                mPendingIntent = makePendingIntent()
                val filter = IntentFilter()
                filter.addAction(ALIPAY_TIMER_TASK_ACTION)
                SdpApplication.instance.registerReceiver(
                    TimerTaskReceiver, filter, PERMISSION_OPPO_COMPONENT_SAFE, null,
                    Context.RECEIVER_EXPORTED
                )
            }
        }
        mPendingIntent?.apply {
            SceneUtils.queryMetisValue(TAG, "startTimerTask  2")
            // ELAPSED_REALTIME does not wake the device, and setting the same PendingIntent again
            // replaces the earlier alarm.
            alarmManager?.set(
                AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() +
                    mGetInternal, this
            )
        }
    }

    /**
     * 停止定时任务并从缓冲队列中删除
     */
    fun stopTimerTask() {
        // Clears the field and unregisters the receiver only when a PendingIntent was set; a
        // second call does nothing.
        SceneUtils.queryMetisValue(TAG, "stopTimerTask")
        synchronized(mLock) {
            mPendingIntent?.run {
                mPendingIntent = null
                SdpApplication.instance.unregisterReceiver(TimerTaskReceiver)
            }
        }
    }

    /**
     * The fixed request code and action make every call return the same PendingIntent, and
     * FLAG_UPDATE_CURRENT refreshes its extras.
     */
    private fun makePendingIntent(): PendingIntent {
        val intent = Intent()
        intent.setAction(ALIPAY_TIMER_TASK_ACTION)
        return PendingIntent.getBroadcast(
            SdpApplication.instance, 0, intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * 重启支付宝MCS
     */
    fun tryReconnectMCS(serviceProvider: String, serviceType: String, serviceInstanceId: String) {
        SceneUtils.queryMetisInt(TAG, "tryReconnectMCS")
        val knownKey = getKey(serviceProvider, serviceType, serviceInstanceId)
        // The count is incremented before the attempt, so failed reconnects are counted too.
        mReconnectMCSCache[knownKey] = (mReconnectMCSCache[knownKey] ?: 0) + 1
        try {
            Logger2.d("DataCon-PushConnector", "[tryReconnectMCS] reconnect mcs")
            HeytapPushManager.active(SdpApplication.instance)
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "tryReconnectMCS failed!")
        }
    }

    /**
     * 接受原OPUSH数据持续化的再触发
     */
    object OpushCompensateObject : OpushCompensateListener {
        /**
         * Hands the raw JSON to an AlipayEventTask posted on the event bus rather than parsing it
         * here.
         */
        override fun onCompensate(stringDataJson: String) {
            SceneUtils.queryMetisValue(TAG, "opushCompensateReceived: $stringDataJson")
            EventHubBus.INSTANCE.post(AlipayEventTask(stringDataJson, 1))
        }
    }

    object TimerTaskReceiver : BroadcastReceiver() {
        /**
         * Ignores other actions. With no tracked cards it stops the timer; otherwise it posts a
         * CollectorTask.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            LogFacade.debug("DataCollector_$TAG", "TimerTaskReceiver onReceive")
            if (intent?.action != ALIPAY_TIMER_TASK_ACTION) {
                return
            }
            if (mLastReceiveTimeCache.isEmpty()) {
                stopTimerTask()
            } else {
                EventHubBus.INSTANCE.post(CollectorTask(6))
            }
        }
    }

    /**
     * Keeps the package alive and starts at most one release coroutine at a time; later calls only
     * move lastGeneratedIntentTime forward.
     */
    private fun keepAliveAutonavi() {
        lastGeneratedIntentTime = SystemClock.elapsedRealtime()
        if (!delayUnkeepAliveFlag) {
            KeepAliveManager.keepAlive(AUTONAVI_PACKAGE_NAME)
            SceneUtils.queryMetisInt(TAG, "keepAlive--lastGeneratedIntentTime:$lastGeneratedIntentTime")
            delayUnkeepAliveFlag = true
            GlobalScope.launch(Dispatchers.IO) {
                // 距最后一次下发意图超过十分钟后取消保活
                while (SystemClock.elapsedRealtime() - lastGeneratedIntentTime < TEN_MIN) {
                    delay(TEN_MIN)
                }
                KeepAliveManager.unKeepAlive(AUTONAVI_PACKAGE_NAME)
                delayUnkeepAliveFlag = false
            }
        }
    }

    /**
     * Uploads one record tagged with ALIPAY_COMMON_NET_EVENT, putting the count in the map under
     * "timestamp" and the prefixed card key under "batchId".
     */
    private fun uploadStatistics(batchId: String, count: Int) {
        SceneUtils.queryMetisValue(TAG, "uploadStatistics:$batchId,count$count")
        Logger2.i("MetisStatistics", "uploadOPushData,eventCode = $ALIPAY_COMMON_NET_EVENT , count = $count")
        val map = HashMap<String, String>()
        map["eventCode"] = ALIPAY_COMMON_NET_EVENT.toString()
        map["timestamp"] = count.toString()
        map["batchId"] = batchId
        AtomAgentConfig.upload(SdpApplication.instance, "10750101", "metis_push", map)
    }
}

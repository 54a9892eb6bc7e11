/*
 * Turns incoming events from one app package into facts about that app, covering login state, teen
 * mode and followed or subscribed live streams, and opens or closes two reminder intents.
 * onEventStateChanged routes each event by code to a handler. Most handlers build an AppUsageData
 * key for the package, resolve its Individual through the application DAO (with
 * queryOrInstallIndividual as fallback), load the stored fact with getFact, change fields, then
 * call updateFact and fire. The loggedIn flag is shared state that only the login handler sets;
 * the subscribe, broadcast-start and cancel handlers return early unless it is true, so a login
 * event must come first in each process. Each handler catches Throwable and logs it, so no failure
 * reaches the caller.
 */
package com.oplus.sdp.aweme

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.contextaware.sort.dtdecision.model.DtIntentDataManager
import com.oplus.deepthinker.sdk.app.feature.eventassociation.EventAssociationConfigCenter
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.metis.v2.factstore.datacollect.intent.IntentDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.aweme.AwemeDataCollector
import com.oplus.metis.v2.thirdparty.aweme.SubscribeData
import com.oplus.sdp.adapter.BaseEventAdapter as EventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.fact.AppUsageData
import com.oplus.sdp.bean.LiveFollowRecord
import com.oplus.sdp.entity.TimeInfo
import com.oplus.sdp.fact.FactData as Event
import com.oplus.sdp.fact.FactData.OuterEvent as Body
import com.oplus.sdp.habit.HabitTimeCheck
import com.oplus.sdp.intent.IntentStatistics
import com.oplus.sdp.log2.SceneUtils.queryMetisStatus
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.data.DataObject
import org.apache.jena.ontology.Individual
import com.oplus.sdp.packageinfo.PackageVersionProvider
import com.oplus.sdp.aibrief.SortCommonUtil
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.worker.ValueType
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Process-wide singleton, so loggedIn and the lazily created clients last as long as the process.
 */
object AwemeAdapter : EventAdapter(), KoinComponent {
    private const val TAG = "AwemeAdapter"
    private const val PACKAGE_NAME = "com.ss.android.ugc.aweme"

    /**
     * Event codes handled here; each must also be listed in getAllEvents and matched in
     * onEventStateChanged to be routed.
     */
    private const val AWEME_SUBSCRIBE_LIVE_STREAMING = 16101
    private const val AWEME_BROADCAST_START = 16102
    private const val AWEME_CANCEL_INTENT = 16103
    private const val AWEME_LOGIN_LOGOUT = 16104
    private const val AWEME_TEENS_MODE = 16106

    /**
     * Every dispatchIntent call pairs START_REMIND with SUBSCRIBE_LIVE_REMINDER and RESERV_REMIND
     * with RESERVATION_LIVE_REMINDER.
     */
    private const val INTENT_AWEME_START_REMIND = 20111021L
    private const val INTENT_AWEME_RESERV_REMIND = 20111020L
    private const val SUBSCRIBE_LIVE_REMINDER = "SUBSCRIBE_LIVE_REMINDER"
    private const val RESERVATION_LIVE_REMINDER = "RESERVATION_LIVE_REMINDER"
    private const val POLICY_NAME = "policy_name"

    /**
     * Compared against the "status" string of a login event; any other value is logged as invalid.
     */
    private const val LOGIN_EVENT_LOGIN = "login"
    private const val LOGIN_EVENT_LOGOUT = "logout"
    /**
     * Values of the integer "status" in a teen mode event.
     */
    private const val TEEN_MODE_CLOSE = 0
    private const val TEEN_MODE_OPEN = 1
    /**
     * Values of "intentType" in a cancel event, which choose the branch in
     * processCancelIntentEvent.
     */
    private const val TYPE_CANCEL_LIVE = 0
    private const val TYPE_CANCEL_REMINDER = 1
    private const val TYPE_RESERVE_REMINDER = 2

    /**
     * Keys under which DtIntentDataManager stores the login and teen mode states.
     */
    private const val BUSINESS_KEY_TIK_TOK_LOGIN = "BUSINESS_KEY_TIK_TOK_LOGIN"
    private const val BUSINESS_KEY_TIK_TOK_TEEN = "BUSINESS_KEY_TIK_TOK_TEEN"

    /**
     * Stays null until a login or logout event yields a known state; handlers test "!= true", so
     * null counts as logged out.
     */
    private var loggedIn: Boolean? = null
    /**
     * Resolved through Koin only when dispatchIntent reaches the sorting path.
     */
    private val contextLazy = inject<Context>()
    /**
     * The main fact client is fetched on first access, not when the object is created.
     */
    private val mainFactClientLazy = lazy { FactManager.getInstance().getMainFactClient() }

    val mainFactClient: MainFactClient get() = mainFactClientLazy.value

    override fun getAllEvents(): List<Int> {
        // 16105 is registered but has no handler and ends in the default branch
        return listOf(
            AWEME_SUBSCRIBE_LIVE_STREAMING,
            AWEME_BROADCAST_START,
            AWEME_CANCEL_INTENT,
            AWEME_LOGIN_LOGOUT,
            16105,
            AWEME_TEENS_MODE
        )
    }

    /**
     * A null event, outer event or params drops the event without logging; unknown codes are
     * logged.
     */
    override fun onEventStateChanged(event: Event?) {
        event ?: return
        val eventBody = event.mOuterEvent ?: return
        val params = eventBody.mParams ?: return

        when (eventBody.mEventCode) {
            AWEME_BROADCAST_START -> processLiveBroadcastStartEvent(event, eventBody, params)

            AWEME_LOGIN_LOGOUT -> processUserLogoutEvent(eventBody, params)

            AWEME_SUBSCRIBE_LIVE_STREAMING -> processSubscribeLiveStreamingData(event, eventBody, params)

            AWEME_CANCEL_INTENT -> processCancelIntentEvent(event, eventBody, params)

            AWEME_TEENS_MODE -> processTeensModeEvent(eventBody, params)

            else -> {
                queryMetisValue(TAG, "Invalid eventCode ${eventBody.mEventCode}")
            }
        }
    }

    /**
     * Merges the incoming subscription list with the stored hasEvent records and keeps only future
     * ones. Example at now = 3000: stored records A at 1000 and B at 5000, incoming B at 6000 and
     * C at 2000. updateCache moves B to 6000 and marks incoming B cached; buildNewFactList drops A
     * (past), keeps B and drops C (past), leaving one record.
     */
    private fun processSubscribeLiveStreamingData(event: Event, eventBody: Body, params: JsonObject) {
        try {
            if (loggedIn != true) {
                queryMetisValue(TAG, "processLiveBroadcastStartEvent aweme not login")
                return
            }

            val application = createAwemeIntent()
            val dao = mainFactClient.applicationDao
            var individual = dao.getIndividual(application)
            if (individual == null) {
                individual = queryOrInstallIndividual(application)
            }

            if (individual == null) {
                queryMetisStatus(TAG, "App is not installed")
                return
            }

            // Fills the fields of application from the stored individual, so hasEvent below holds
            // the stored records.
            dao.getFact(individual, application)

            val existFactList = application.hasEvent as List<LiveFollowRecord>
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds
            // SubscribeData elements.
            val subscribeListType = object : TypeToken<Collection<SubscribeData>>() {}
            val newEventList =
                Gson().fromJson<Collection<SubscribeData>>(params["list"], subscribeListType.type)
            // Must run before buildNewFactList: it updates matching stored records in place and
            // marks their incoming entries cached so they are not added a second time.
            newEventList?.also {
                updateCache(newEventList, existFactList)
            }
            // One timestamp is used for the whole filter, so stored and new records are judged
            // against the same moment.
            val currentTime = System.currentTimeMillis()
            val newFactList = newEventList?.let { buildNewFactList(existFactList, newEventList, currentTime) }
            application.hasEvent = newFactList as List<DataObject>
            dao.updateFact(individual, application)
            dao.fire()

            // The event's "list" is replaced by the merged records, so the forwarded event carries
            // the full current set rather than only the incoming entries.
            val newEvents = JsonArray()
            newFactList.forEach {
                val data = JsonObject()
                data.addProperty("beginTimestamp", it.beginTime?.value)
                data.addProperty("liveId", it.liveId)
                data.addProperty("message", it.message)
                newEvents.add(data)
            }
            params.add("list", newEvents)

            FactInputWatcher.Holder.INSTANCE.updateEventState(event, PACKAGE_NAME)
        } catch (t: Throwable) {
            queryMetisValue(TAG, "processSubscribeLiveStreamingData fail ${t.message}")
        }
    }

    /**
     * When the habit check says now lies within the user's habit, dispatches the start reminder
     * carrying the live details; otherwise stores the live as hasFollowedLive.
     */
    private fun processLiveBroadcastStartEvent(event: Event, eventBody: Body, params: JsonObject) {
        try {
            if (loggedIn != true) {
                queryMetisValue(TAG, "processLiveBroadcastStartEvent aweme not login")
                return
            }

            val application = createAwemeIntent()
            val dao = mainFactClient.applicationDao
            var individual = dao.getIndividual(application)
            if (individual == null) {
                individual = queryOrInstallIndividual(application)
            }

            if (individual == null) {
                queryMetisStatus(TAG, "App is not installed")
                return
            }

            val message = params["message"]?.asString
            // Blocks until the habit check reports whether the current time lies in the user's habit
            val isInHabit = fun(): Boolean {
                val awemeCollector = AwemeDataCollector.get()
                // Without an event association the check is skipped and reports false, which sends
                // the event down the fact path.
                if (awemeCollector.eventAssociation == null) {
                    return false
                }
                // The config center is created on first need and kept on the collector for later
                // checks.
                if (awemeCollector.eventAssociationConfigCenter == null) {
                    awemeCollector.eventAssociationConfigCenter = EventAssociationConfigCenter()
                }
                // Starts at -1; only a result of exactly 1 counts as in habit, so an unchanged -1
                // means false.
                val currentTimeResult = Ref.IntRef().also { it.element = -1 }
                // Blocks the calling thread while HabitTimeCheck runs on the IO dispatcher and
                // writes its result into currentTimeResult.
                runBlocking(Dispatchers.IO, HabitTimeCheck(awemeCollector, currentTimeResult, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Any?)
                val currentTime = currentTimeResult.element
                return currentTime == 1
            }.invoke()
            if (isInHabit) {
                // A missing liveId or beginTimestamp throws here and the outer catch logs it; a
                // missing message becomes an empty string.
                val extParams = mutableMapOf<String, String>()
                extParams["liveId"] = params["liveId"].asString
                extParams["beginTimestamp"] = params["beginTimestamp"].asString
                extParams["message"] = message ?: ""
                extParams[POLICY_NAME] = SUBSCRIBE_LIVE_REMINDER
                // Not a close, so allowDispatch can still refuse this intent.
                dispatchIntent(
                    INTENT_AWEME_START_REMIND,
                    SUBSCRIBE_LIVE_REMINDER,
                    false,
                    CloseUtils.toQueryString(extParams),
                    eventBody.mUTraceContext
                )
                return
            }

            queryMetisValue(TAG, "getIsCurrentTimeInHabit false, updateFact")
            // Type 2 marks a record made from a broadcast start; subscription records get type 1.
            val newSubscribe = LiveFollowRecord()
            val timeInfo = TimeInfo(null, null, null, null)
            timeInfo.value = params["beginTimestamp"].asString
            newSubscribe.beginTime = timeInfo
            timeInfo.type = ValueType.LONG
            newSubscribe.type = 2
            newSubscribe.liveId = params["liveId"].asString
            queryMetisValue(TAG, "updateFact eventId\uFF1A${newSubscribe.liveId}")
            newSubscribe.message = message
            // hasFollowedLive holds a single record, so each start outside the habit replaces the
            // previous one.
            application.hasFollowedLive = newSubscribe
            dao.updateFact(individual, application)
            dao.fire()
        } catch (t: Throwable) {
            queryMetisValue(TAG, "processLiveBroadcastStartEvent fail ${t.message}")
        }
    }

    /**
     * Applies a login or logout status. Unlike the other handlers, it changes the state before the
     * individual is looked up or installed, so getFact runs with whatever the first lookup
     * returned.
     */
    private fun processUserLogoutEvent(eventBody: Body, params: JsonObject) {
        try {
            val status = params["status"]?.asString
            queryMetisValue(TAG, "status: $status")
            status ?: return
            val application = AppUsageData().apply {
                packageName = PACKAGE_NAME
                source = 0
            }
            val dao = mainFactClient.applicationDao
            var individual = dao.getIndividual(application)
            dao.getFact(individual, application)

            if (status == LOGIN_EVENT_LOGIN) {
                // A repeated login or logout returns here, before the fact is touched; a login still
                // sets loggedIn, which a restarted process has not set yet.
                if (application.isLoginAccount == true) {
                    loggedIn = true
                    return
                }
                application.isLoginAccount = true

            } else if (status == LOGIN_EVENT_LOGOUT) {
                // A repeated logout returns here, so the close intents are not dispatched twice; a
                // stored null still goes on to log out.
                if (application.isLoginAccount == false) {
                    return
                }
                application.isLoginAccount = false
                // Logging out closes both reminder intents.
                dispatchIntent(
                    INTENT_AWEME_START_REMIND,
                    SUBSCRIBE_LIVE_REMINDER,
                    true,
                    null,
                    eventBody.mUTraceContext
                )
                dispatchIntent(
                    INTENT_AWEME_RESERV_REMIND,
                    RESERVATION_LIVE_REMINDER,
                    true,
                    null,
                    eventBody.mUTraceContext
                )
            } else {
                // isLoginAccount is left as loaded, so the code below rewrites the stored state
                // unchanged and copies it into loggedIn.
                queryMetisStatus(TAG, "Invalid login status")
            }

            // With an unknown status and no stored state this returns before anything is written.
            val loginState = application.isLoginAccount ?: return
            loggedIn = loginState

            // On logout, both followed-live and subscription facts are cleared in the object and
            // in the ontology, and pending watcher events for subscriptions and teen mode are
            // removed.
            if (!loginState) {
                application.hasFollowedLive = null
                application.hasEvent = null
                OntologyUtils.deleteObjectTypeProperty(individual, "hasFollowedLive")
                OntologyUtils.deleteObjectTypeProperty(individual, "hasEvent")
                val watcher = FactInputWatcher.Holder.INSTANCE
                watcher.removeEvent(AWEME_SUBSCRIBE_LIVE_STREAMING)
                watcher.removeEvent(AWEME_TEENS_MODE)
            }

            if (individual == null) {
                individual = queryOrInstallIndividual(application)
            }

            if (individual == null) {
                queryMetisStatus(TAG, "App is not installed")
                return
            }

            // The login state goes to the decision model before the fact is written.
            DtIntentDataManager.getInstance().putBusinessValue(application.isLoginAccount, BUSINESS_KEY_TIK_TOK_LOGIN)

            dao.updateFact(individual, application)
            dao.fire()
        } catch (t: Throwable) {
            queryMetisValue(TAG, "processUserLogoutEvent fail ${t.message}")
        }
    }

    /**
     * A close (isClose true) skips the allowDispatch gate and sets operation 1; an open sets 0 and
     * only goes ahead if allowed. With group card scenes the intent is recorded as a fact;
     * otherwise it is recorded, counted and re-sorted. The trace context is ended with GOAHEAD at
     * the end, but not on a refused dispatch.
     */
    private fun dispatchIntent(
        intentId: Long,
        policyName: String,
        isClose: Boolean,
        paramsFromService: String?,
        context: UTraceContext?
    ) {
        val pantanalIntent = PantanalIntent(intentId, policyName, 0, true)
        pantanalIntent.paramsFromService = paramsFromService
        if (!isClose) {
            if (!IntentDataCollector.get().allowDispatch(intentId, policyName, null)) {
                queryMetisValue(TAG, "do not allow dispatch intentId: $intentId policyName:$policyName")
                return
            }
        }

        val operationType = if (isClose) 1 else 0
        pantanalIntent.operation = operationType
        if (SortCommonUtil.isSupportGroupCardScene()) {
            IntentDataCollector.get().recordFact(listOf(pantanalIntent), null)
        } else {
            IntentDataCollector.get().recordIntent(intentId, policyName, null, isClose)
            IntentStatistics.uploadIntentStatistic(pantanalIntent, "0", "1")
            SortAlgorithmManager.getInstance(contextLazy.value).sortForIntentChange(pantanalIntent, context)
        }
        context?.also { UTrace.end(it, CompletionType.GOAHEAD) }
    }

    /**
     * Teen mode handler: a repeated state returns early, and turning teen mode on closes both
     * reminders. A missing or other status matches no branch, so the loaded value is written back
     * and stored unchanged.
     */
    private fun processTeensModeEvent(eventBody: Body, params: JsonObject) {
        try {
            val application = createAwemeIntent()
            val dao = mainFactClient.applicationDao
            var individual = dao.getIndividual(application)
            if (individual == null) {
                individual = queryOrInstallIndividual(application)
            }

            if (individual == null) {
                queryMetisStatus(TAG, "App is not installed")
                return
            }

            dao.getFact(individual, application)

            // A missing "status" gives null here.
            val status = params["status"]?.asInt
            when (status) {
                TEEN_MODE_CLOSE -> {
                    if (application.isTeenMode == false) {
                        return
                    }
                    application.isTeenMode = false
                }

                TEEN_MODE_OPEN -> {
                    if (application.isTeenMode == true) {
                        return
                    }
                    application.isTeenMode = true
                    dispatchIntent(
                        INTENT_AWEME_START_REMIND,
                        SUBSCRIBE_LIVE_REMINDER,
                        true,
                        null,
                        eventBody.mUTraceContext
                    )
                    dispatchIntent(
                        INTENT_AWEME_RESERV_REMIND,
                        RESERVATION_LIVE_REMINDER,
                        true,
                        null,
                        eventBody.mUTraceContext
                    )

                }
            }
            queryMetisStatus(TAG, "application.isTeenMode=${application.isTeenMode}")
            DtIntentDataManager.getInstance().putBusinessValue(application.isTeenMode, BUSINESS_KEY_TIK_TOK_TEEN)

            dao.updateFact(individual, application)
            dao.fire()
        } catch (t: Throwable) {
            queryMetisValue(TAG, "processUserLogoutEvent fail ${t.message}")
        }
    }

    /**
     * Keeps stored records whose begin time is strictly after currentTime, then adds uncached
     * incoming entries that are also in the future as type 1 records. Stored records come first
     * and new ones follow in input order.
     */
    private fun buildNewFactList(
        existFactList: List<LiveFollowRecord>, newEventList: Collection<SubscribeData>, currentTime: Long
    ): ArrayList<LiveFollowRecord> {
        val newFactList = ArrayList<LiveFollowRecord>()
        existFactList.forEach { cacheEvent ->
            val cacheEventMilli = cacheEvent.beginTime.value?.toLong() ?: 0L
            if (cacheEventMilli > currentTime) {
                queryMetisValue(TAG, "newFactList add cacheEvent.hasTime.timeFormat:${cacheEvent.beginTime.type}")
                newFactList.add(cacheEvent)
            }
        }
        newEventList.forEach { subscribeEvent ->
            if (!subscribeEvent.isCached) {
                val createTime = subscribeEvent.mBeginTimestamp
                if (createTime > currentTime) {
                    val newFollowRecord = LiveFollowRecord()
                    val timeInfo = TimeInfo(null, null, null, null)
                    timeInfo.value = subscribeEvent.mBeginTimestamp?.toString()
                    newFollowRecord.beginTime = timeInfo
                    timeInfo.type = ValueType.LONG
                    newFollowRecord.type = 1
                    newFollowRecord.liveId = subscribeEvent.mLiveID
                    newFollowRecord.message = subscribeEvent.mMessage
                    queryMetisValue(TAG, "newFactList add new subscribeEvent.hasTime.timeFormat:${newFollowRecord.beginTime.type}")
                    newFactList.add(newFollowRecord)
                }
            }
        }
        queryMetisValue(TAG, "fillNewFactList newFactList.size:${newFactList.size}")
        return newFactList
    }

    /**
     * For each incoming entry, finds the first stored record with the same liveId and overwrites
     * its time, type and message. Because the record is changed in place, buildNewFactList sees
     * the new time, and the cached flag keeps the entry from being added again.
     */
    private fun updateCache(newEventList: Collection<SubscribeData>, existFactList: List<LiveFollowRecord>) {
        newEventList.forEach { newEvent ->
            val eventId = newEvent.mLiveID
            existFactList.find { it.liveId == eventId }?.also {
                queryMetisValue(TAG, "updateCache eventId:$eventId")
                val timeInfo = TimeInfo(null, null, null, null)
                timeInfo.value = newEvent.mBeginTimestamp?.toString()
                it.beginTime = timeInfo
                timeInfo.type = ValueType.LONG
                it.type = 1
                it.liveId = newEvent.mLiveID
                it.message = newEvent.mMessage
                newEvent.isCached = true
            }
        }
    }

    /**
     * intentType 0 removes a stored live record and writes the fact; 1 closes the start reminder;
     * 2 closes the reservation reminder; other values are only logged. A missing intentType throws
     * and is logged.
     */
    private fun processCancelIntentEvent(event: Event, eventBody: Body, params: JsonObject) {
        try {
            if (loggedIn != true) {
                queryMetisValue(TAG, "processCancelIntentEvent aweme not login")
                return
            }

            val application = createAwemeIntent()
            val dao = mainFactClient.applicationDao
            var individual = dao.getIndividual(application)
            if (individual == null) {
                individual = queryOrInstallIndividual(application)
            }

            if (individual == null) {
                queryMetisStatus(TAG, "App is not installed")
                return
            }

            val type = params["intentType"].asInt
            when (type) {
                TYPE_CANCEL_LIVE -> {
                    // Only removal needs the stored records, so getFact is called only in this
                    // branch.
                    dao.getFact(individual, application)
                    removeLiveFollow(event, application)
                    dao.updateFact(individual, application)
                    dao.fire()
                }

                TYPE_CANCEL_REMINDER -> {
                    dispatchIntent(
                        INTENT_AWEME_START_REMIND,
                        SUBSCRIBE_LIVE_REMINDER,
                        true,
                        null,
                        eventBody.mUTraceContext
                    )
                }

                TYPE_RESERVE_REMINDER -> {
                    dispatchIntent(
                        INTENT_AWEME_RESERV_REMIND,
                        RESERVATION_LIVE_REMINDER,
                        true,
                        null,
                        eventBody.mUTraceContext
                    )
                }
            }
            queryMetisValue(TAG, "processCancelIntentEvent_intentType \uFF1A $type")
        } catch (t: Throwable) {
            queryMetisValue(TAG, "processCancelIntentEvent fail ${t.message}")
        }
    }

    /**
     * Lookup key for the app's individual: the package with source 0, the same key the login
     * handler builds inline.
     */
    private fun createAwemeIntent(): AppUsageData = AppUsageData().apply {
        packageName = PACKAGE_NAME
        source = 0
    }

    /**
     * Removes the first record whose liveId matches. This changes application.hasEvent in place, and
     * the caller then persists it.
     */
    private fun removeLiveFollow(event: Event, application: AppUsageData) {
        // The liveId comes from the original event's params, and a missing value throws into the
        // caller's catch.
        val cancelLiveId = event.mOuterEvent.mParams["liveId"].asString
        // If no events are stored, nothing is removed and an empty list is dispatched.
        val liveEvents = application.hasEvent as? MutableList<DataObject>
        var findLiveEvent: LiveFollowRecord? = null
        if (liveEvents != null) {
            for (liveEvent in liveEvents) {
                // Each stored element is assumed to be a LiveFollowRecord.
                liveEvent as LiveFollowRecord
                if (liveEvent.liveId == cancelLiveId) {
                    findLiveEvent = liveEvent
                    break
                }
            }
        }
        // Only the first match is removed, so other records with the same liveId stay.
        findLiveEvent?.also { liveEvents?.remove(it) }

        // The remaining records are serialised with the same three fields that
        // processSubscribeLiveStreamingData uses.
        val list = JsonArray()
        liveEvents?.forEach {
            it as LiveFollowRecord
            val data = JsonObject()
            data.addProperty("beginTimestamp", it.beginTime?.value)
            data.addProperty("liveId", it.liveId)
            data.addProperty("message", it.message)
            list.add(data)
        }

        // A new subscription event, with the cancel event's timestamp, sends the reduced list to
        // the watcher as if it had come from a subscription event.
        val newAweme = Event()
        val body = Body()
        newAweme.mTimestamp = event.mTimestamp
        body.mEventCode = AWEME_SUBSCRIBE_LIVE_STREAMING
        body.mEvent = "SUBSCRIBE_LIVE_STREAMING_DATA"
        body.mParams = JsonObject()
        body.mParams.addProperty("serviceProvider", PACKAGE_NAME)
        body.mParams.add("list", list)
        newAweme.mOuterEvent = body
        FactInputWatcher.Holder.INSTANCE.updateEventState(newAweme, PACKAGE_NAME)
    }

    /**
     * Returns null when the version provider reports -1. Otherwise it records the version on the
     * device DAO and repeats the lookup, which can still return null.
     */
    private fun queryOrInstallIndividual(application: AppUsageData): Individual? {
        val aboutVersionInfo = PackageVersionProvider(PACKAGE_NAME).getVersionCode()
        if (aboutVersionInfo.body == -1L) {
            return null
        }
        mainFactClient.deviceDao.updateAppVersion(PACKAGE_NAME, aboutVersionInfo.body)
        return mainFactClient.applicationDao.getIndividual(application)
    }
}

/*
 * Connects health data sources to the fact store in two directions. Incoming events from
 * FactInputWatcher are dispatched by event code to handlers, which write values on the health
 * individual from MainFactClient's health DAO and then call fire(). Public request methods pull
 * data the other way, either by querying content providers directly or by sending request strings
 * through ModelAccess. A readiness flag, persisted with PreferenceUtils and pushed to
 * HealthLaunchStateManager, is updated by both paths, so init() must run first to register with
 * the watcher and replay the stored flag. Event handlers catch and log their own errors, while
 * requestHealthAppState and requestHealthAppTotalStep let exceptions reach their callers.
 */
package com.oplus.metis.v2.thirdparty.health

import android.annotation.SuppressLint
import android.content.ContentProviderClient
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import androidx.annotation.Keep
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.access.ModelAccess
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.apprecommend2.AppRecommendUtils
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.cursor.read
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.fact.AppUsageData
import com.oplus.sdp.model.DeviceEvent
import com.oplus.sdp.fact.FactData as EventWrapper
import com.oplus.sdp.adapter.BaseEventAdapter as FactInputListener
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.health.HealthLaunchStateManager
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.ontology.addObjectTypeObject
import com.oplus.sdp.ontology.getBooleanDataTypeObject
import com.oplus.sdp.ontology.updateDataTypeObject
import com.oplus.sdp.ontology.updateObjectTypeObject
import org.json.JSONArray
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

@Keep
object HealthAdapter : FactInputListener(), KoinComponent {
    private const val TAG = "HealthAdapter"
    /**
     * The six event codes run consecutively from 10101 to 10106. getAllEvents and
     * onEventStateChanged each list them separately, so a new code has to be added in both places.
     */
    private const val EVENT_CODE_STEP_GOAL = 10101
    private const val EVENT_CODE_STEPS_ACHIEVEMENT_MEDAL = 10102
    private const val EVENT_CODE_SLEEP_STATE = 10103
    private const val EVENT_CODE_SLEEP_REMINDER = 10104
    private const val EVENT_CODE_PERMISSION_STATE = 10105
    private const val EVENT_CODE_HEALTH_SPORT = 10106
    private const val PARAM_KEY_STATE = "state"
    private const val PARAM_KEY_STEP_GOAL = "stepGoal"

    private const val REQUEST_TYPE_SLEEP_STATE = "sleepState"
    private const val PARAM_HAS_SLEEP_RECORD = "hasSleepRecord"
    private const val REQUEST_TYPE_SLEEP_SCHEDULES = "sleepSchedules"
    private const val REQUEST_TYPE_STEP_ACHIEVEMENT_MEDAL: String = "stepsAchievementMedal"
    private const val STEP_GOAL = "stepGoal"
    private const val SELECTION_VALUE = "day_date=?"
    private const val SELECTION = "selection"
    private const val SELECTION_ARGS = "selectionArgs"

    private const val URI = "uri"
    private const val URI_DAY_STATISTIC = "content://com.oplus.healthservice.stepprovider/day_statistic"
    private const val HEALTH_SERVICE_STEP_URI = "content://com.oplus.healthservice.stepprovider"
    private const val HEALTH_APP_PROVIDER_STEP_URI = "content://com.heytap.health.sporthealthprovider/assistantScreen/sport"

    private const val METHOD_CALL_DAY_STEP = "method_call_by_assistantscreen_and_health_from_table_day_step_data"
    private const val DAY_STEP_DATA_KEY = "query_result_from_table_day_step_data"
    private const val OFF_SET = "offset"

    private const val EXPORT = "export"
    private const val PACKAGE_NAME = "com.heytap.health"
    /**
     * These are raw payload values, and processSleepStateEvent remaps them: raw 0 (sleeping)
     * becomes fact value 1, and raw 1 (awake) becomes 2 or 0, so the two numbering schemes must
     * not be mixed.
     */
    private const val SLEEP_STATE_AWAKE = 1
    private const val SLEEP_STATE_SLEEPING = 0
    private const val HEALTH_APP_READY = 1

    /**
     * Koin resolves inject() lazily on first access, so Koin must be started before any method
     * here touches context.
     */
    private val context: Context by inject()
    /**
     * Resolved once and then cached; requestGoalStepEvent fetches the client from FactManager
     * again instead of using this field.
     */
    private val mainFactClient: MainFactClient by lazy { FactManager.getInstance().mainFactClient }

    private val contentObserver: ContentObserver by lazy { HealthStepObserver() }

    /**
     * The getter parses the string again on every access rather than caching a Uri.
     */
    private val authorityUri: Uri
        get() = Uri.parse(HEALTH_SERVICE_STEP_URI)

    /**
     * Must be assigned before registerStepGoalObserver runs, because reading an unassigned
     * lateinit throws; that exception would be caught and logged by the method's runCatching.
     */
    private lateinit var stepUri: Uri

    /**
     * Each access acquires a new unstable client, returning null and logging if acquisition
     * throws. The caller owns the returned client and must close it, as getStep does with use.
     */
    private val contentProviderClient: ContentProviderClient?
        get() = runCatching {
            context.contentResolver.acquireUnstableContentProviderClient(authorityUri)
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "failure:" + it.message)
        }.getOrNull()

    /**
     * Most event handlers set this preference to true, requestHealthAppState sets it to true or
     * false, and init reads it back with a default of false.
     */
    private const val KEY_HEALTH_APP_READY = "key_health_app_ready"

    override fun getAllEvents(): List<Int> {
        return listOf(
            EVENT_CODE_STEP_GOAL,
            EVENT_CODE_STEPS_ACHIEVEMENT_MEDAL,
            EVENT_CODE_SLEEP_STATE,
            EVENT_CODE_SLEEP_REMINDER,
            EVENT_CODE_PERMISSION_STATE,
            EVENT_CODE_HEALTH_SPORT
        )
    }

    /**
     * A null wrapper is ignored, and codes outside the six listed match no branch, so they are
     * dropped silently.
     */
    override fun onEventStateChanged(wrapper: EventWrapper?) {
        wrapper ?: return
        val outerEvent = wrapper.mOuterEvent
        when (outerEvent.mEventCode) {
            EVENT_CODE_STEP_GOAL -> {
                processStepGoalEvent(outerEvent)
            }

            EVENT_CODE_STEPS_ACHIEVEMENT_MEDAL -> {
                processStepAchievementMedalEvent(outerEvent)
            }

            EVENT_CODE_SLEEP_STATE -> {
                processSleepStateEvent(outerEvent)
            }

            EVENT_CODE_SLEEP_REMINDER -> {
                processSleepReminder(outerEvent)
            }

            EVENT_CODE_PERMISSION_STATE -> {
                processPermissionState(outerEvent)
            }

            EVENT_CODE_HEALTH_SPORT -> {
                processHealthSportState(outerEvent)
            }
        }
    }

    /**
     * Records the sport state as an AppUsageData object linked by "runs" to the HostDevice
     * individual, then calls emergencyFire instead of the health DAO's fire().
     */
    private fun processHealthSportState(outerEvent: EventWrapper.OuterEvent) {
        runCatching {
            // runCatching is inline, so this return leaves processHealthSportState itself; a null
            // payload ends the call without any log entry.
            val payload = outerEvent.mParams ?: return
            val state = payload[PARAM_KEY_STATE].asInt
            SceneUtils.queryMetisValue(TAG, "processHealthSportState: " + state)
            val data = AppUsageData()
            data.packageName = PACKAGE_NAME
            data.state = state
            val electricDeviceDao = mainFactClient.getElectricDeviceDao()
            DeviceDao.findDeviceIndividual("HostDevice").addObjectTypeObject("runs", data)
            electricDeviceDao.emergencyFire("health_sport_state_count")
        }.onFailure { throwable ->
            SceneUtils.updateMetisValue(TAG, "onFailure: " + throwable.message)
        }
    }


    private fun processPermissionState(outerEvent: EventWrapper.OuterEvent) {
        runCatching {
            val payload = outerEvent.mParams ?: return
            val permissionState = payload[PARAM_KEY_STATE].asInt
            SceneUtils.queryMetisValue(TAG, "permissionState: " + permissionState)
            // Any received state marks the app ready in the preference and in
            // HealthLaunchStateManager; only the fact value depends on the state being exactly 1.
            PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, true)
            HealthLaunchStateManager.dispatchLaunchedState(true)
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual()
                    .updateDataTypeObject("hasHealthAppReadyEvent", permissionState == 1)
                it.fire()
            }
        }.onFailure { throwable ->
            SceneUtils.updateMetisValue(TAG, "onFailure: " + throwable.message)
        }
    }

    /**
     * The event parameters are not read here, so this handler stores 1 and the current time even
     * when mParams is null.
     */
    private fun processSleepReminder(outerEvent: EventWrapper.OuterEvent) {
        runCatching {
            SceneUtils.queryMetisValue(TAG, "processSleepReminder")
            PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, true)
            HealthLaunchStateManager.dispatchLaunchedState(true)
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual().updateDataTypeObject("hasSleepReminder", 1)
                it.getOrCreateHealthIndividual()
                    .updateDataTypeObject("sleepReminderTimestamp", System.currentTimeMillis())
                it.fire()
            }
        }.onFailure { throwable ->
            SceneUtils.updateMetisValue(TAG, "processSleepSchedulesEvent fail " + throwable.message)
        }
    }

    private fun processSleepStateEvent(wrapper: EventWrapper.OuterEvent) {
        runCatching {
            val payload = wrapper.mParams ?: return
            PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, true)
            HealthLaunchStateManager.dispatchLaunchedState(true)
            val sleepState = payload[PARAM_KEY_STATE].asInt
            // Both fields are read on every event, before sleepState is examined.
            val hasSleepRecord = payload[PARAM_HAS_SLEEP_RECORD].asBoolean
            SceneUtils.queryMetisValue(TAG, "processSleepStateEvent sleepState " + sleepState)
            // 1: sleeping, 2: awake with a sleep record, 0: anything else
            val state = when (sleepState) {
                // Worked cases: raw 0 gives 1; raw 1 with a record gives 2; raw 1 without a record
                // gives 0, which is the same as any unknown raw value.
                SLEEP_STATE_SLEEPING -> {
                    1
                }

                SLEEP_STATE_AWAKE -> {
                    if (hasSleepRecord) 2 else 0
                }

                else -> {
                    0
                }
            }
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual().updateDataTypeObject("hasSleepEvent", state)
                it.fire()
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "processSleepStateEvent fail " + it.message)
        }
    }

    private fun processStepAchievementMedalEvent(wrapper: EventWrapper.OuterEvent) {
        runCatching {
            // A non-null payload is required even though nothing inside it is read; a null payload
            // returns from the function before the ready flag is set.
            wrapper.mParams ?: return
            PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, true)
            HealthLaunchStateManager.dispatchLaunchedState(true)
            SceneUtils.queryMetisValue(TAG, "processStepAchievementMedalEvent")
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual()
                    .updateObjectTypeObject("hasStepRanking", DeviceEvent(true, ""))
                it.fire()
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "processStepAchievementMedalEvent fail " + it.message)
        }
    }

    /**
     * Unlike the sleep and medal handlers, this handler does not mark the app ready.
     */
    private fun processStepGoalEvent(wrapper: EventWrapper.OuterEvent) {
        runCatching {
            val payload = wrapper.mParams ?: return
            val stepGoal = payload[PARAM_KEY_STEP_GOAL].asInt
            SceneUtils.queryMetisValue(TAG, "processStepGoalEvent stepGoal " + stepGoal)
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual().updateDataTypeObject("goalSteps", stepGoal)
                it.fire()
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "processStepGoalEvent fail " + it.message)
        }
    }

    private fun registerStepGoalObserver() {
        kotlin.runCatching {
            // notifyForDescendants is false, so only changes reported for stepUri itself reach the
            // observer, not changes on URIs beneath it.
            context.contentResolver?.registerContentObserver(
                stepUri, false, contentObserver
            )
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "register step goal fail :" + it.message)
        }
    }

    /**
     * Resets the daily latch that requestGoalStepEvent checks. The value is written without
     * calling fire().
     */
    fun clearHealthDailyData() {
        SceneUtils.queryMetisInt(TAG, "clearHealthDailyData ..")
        mainFactClient.getHealthDataDao().also {
            it.getOrCreateHealthIndividual().updateDataTypeObject("stepGoalAchieved", false)
        }
    }

    fun getStep() {
        runCatching {
            // The provider call receives a selection of "day_date=?" with today's date, formatted
            // by MetisUtils, as its only argument, plus the table URI.
            val extras = Bundle().apply {
                putString(SELECTION, SELECTION_VALUE)
                putStringArrayList(
                    SELECTION_ARGS,
                    arrayListOf(MetisUtils.formatDate(System.currentTimeMillis()))
                )
                putString(URI, URI_DAY_STATISTIC)
            }
            // use closes the client after the call. A null client, a null result Bundle or a
            // missing key each leave stepJson null, and then nothing is stored.
            val stepJson = contentProviderClient?.use { it.call(METHOD_CALL_DAY_STEP, null, extras) }
                ?.getString(DAY_STEP_DATA_KEY)
            stepJson?.let {
                val list = JSONArray(it)
                if (list.length() > 0) {
                    // Only the last array element counts: for [{"offset":1200},{"offset":3400}]
                    // the stored value is 3400.
                    val step = (list[list.length() - 1] as JSONObject).getInt(OFF_SET)
                    SceneUtils.queryMetisInt(TAG, "getStep step: $step")
                    // A result of zero or less leaves the previous dailyTotalSteps in place. A
                    // positive value is written without calling fire().
                    if (step > 0) {
                        mainFactClient.getHealthDataDao().also {
                            it.getOrCreateHealthIndividual().updateDataTypeObject("dailyTotalSteps", step)
                        }
                    }
                }
            }
        }.onFailure {
            SceneUtils.queryMetisStatus(TAG, "getStep fail,msg: " + it.message)
        }
    }

    /**
     * The context parameter shadows the injected field, so a null argument skips the query
     * entirely, and the log entries use a separate tag.
     */
    fun requestGoalStep(context: Context?) {
        var goalStep: Int? = null
        if (context == null) {
            SceneUtils.queryMetisValue("SportHealthProviderChannel", "getGoalStep: context is null")
        } else {
            runCatching {
                val contentUri = Uri.parse(STEP_GOAL_URI)
                val client = context.contentResolver.acquireUnstableContentProviderClient(contentUri)
                if (client == null) {
                    SceneUtils.queryMetisValue(
                        "SportHealthProviderChannel",
                        "getGoalStep: ContentProviderClient is null"
                    )
                } else {
                    client.use {
                        // The projection asks only for the stepGoal column; the value is read as a
                        // long and narrowed to Int.
                        val cursor = it.query(contentUri, arrayOf("stepGoal"), null, null, null)
                        if (cursor != null) {
                            cursor.use { stepCursor ->
                                stepCursor.moveToFirst()
                                goalStep = AppRecommendUtils.getLongColumn(
                                    stepCursor,
                                    "stepGoal",
                                    null
                                )?.toInt()
                            }
                        } else {
                            SceneUtils.queryMetisValue(
                                "SportHealthProviderChannel",
                                "getGoalStep: cursor is null"
                            )
                        }
                    }
                }
            }.onFailure {
                SceneUtils.queryMetisValue(
                    "SportHealthProviderChannel",
                    "getGoalStep: failed " + it.message
                )
            }
        }
        SceneUtils.queryMetisValue(TAG, "requestGoalStep goalStep " + goalStep)
        goalStep?.let {
            mainFactClient.getHealthDataDao().also {
                // goalStep is a local var captured and modified inside lambdas, so Kotlin cannot
                // smart-cast it to non-null here and needs !!.
                it.getOrCreateHealthIndividual().updateDataTypeObject("goalSteps", goalStep!!)
                it.fire()
            }
        }
    }

    fun init() {
        // Registration comes first so events are received. The stored readiness flag, false if
        // never written, is then dispatched so listeners have a state before any fresh query or
        // event.
        FactInputWatcher.Holder.INSTANCE.register(this)
        HealthLaunchStateManager.dispatchLaunchedState(
            PreferenceUtils.getBoolean2(
                SdpApplication.instance,
                KEY_HEALTH_APP_READY, false
            )
        )
        val newData = MetisUtils.isRomUpdateInstalled()
        ContextHolder.initialize()
    }

    private const val STEP_GOAL_URI =
        "content://com.oplus.sceneservice.health.provider.healthDataProvider/stepGoal"

    /**
     * Reads only the first row and logs the value; nothing is written to the fact store.
     */
    fun getStepGoal() {
        runCatching {
            context.contentResolver.query(
                Uri.parse(STEP_GOAL_URI),
                null,
                null,
                null,
                null
            )?.use { cursor ->
                if (cursor.moveToFirst()) {
                    SceneUtils.queryMetisInt(TAG, "stepGold:" + cursor.read(STEP_GOAL))
                }
            }
        }.onFailure {
            SceneUtils.updateMetisValue(TAG, "query step goal fail :" + it.message)
        }
    }

    fun requestStepAchievementMedal() {
        // Only sends the request type string under PACKAGE_NAME; this method reads no response.
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_TYPE_STEP_ACHIEVEMENT_MEDAL)
    }

    fun requestSyncWechatStepEvent() {
        // requestHealthAppState runs a provider query and also updates the stored readiness flag
        // as a side effect, so this check changes state.
        if (requestHealthAppState()) {
            SceneUtils.queryMetisInt(TAG, "hasSyncWechatStepEvent")
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual().updateDataTypeObject("hasSyncWechatStepEvent", true)
                it.fire()
            }
        }
    }

    fun requestGoalStepEvent() {
        SceneUtils.queryMetisInt(TAG, "requestGoalStepEvent")
        // Returns early when the DAO is null. The client is fetched fresh here rather than through
        // the cached mainFactClient.
        val dao = FactManager.getInstance().getMainFactClient().getHealthDataDao() ?: return
        val stepGoalAchieved = dao.getOrCreateHealthIndividual().getBooleanDataTypeObject("stepGoalAchieved")
        // Only an exact true skips the call. Null (never set) or false proceeds, so the event
        // fires at most once until clearHealthDailyData resets the latch.
        if (stepGoalAchieved != null && true == stepGoalAchieved) {
            SceneUtils.queryMetisValue(TAG, "isActive = true")
            return
        }
        if (requestHealthAppState()) {
            SceneUtils.queryMetisInt(TAG, "hasGoalStepEvent = true >>>>")
            dao.getOrCreateHealthIndividual().updateDataTypeObject("hasGoalStepEvent", true)
            // The latch is set in the same step as the event flag, so later calls return early at
            // the check above.
            dao.getOrCreateHealthIndividual().updateDataTypeObject("stepGoalAchieved", true)
            dao.fire()
        }
    }

    /**
     * There is no runCatching here, so an exception from the query or the column lookup reaches
     * the caller. "Range" is suppressed because getColumnIndex may return -1.
     */
    @SuppressLint("Range")
    fun requestHealthAppState(): Boolean {
        var isReady = false
        // Kotlin's use accepts a nullable Closeable, so a null cursor reaches the else branch and
        // is not dereferenced.
        context.contentResolver.query(
            Uri.parse("content://com.heytap.health.sporthealthprovider/assistantScreen/launch"),
            null, null, null, null
        ).use {
            if (null != it && it.count > 0) {
                SceneUtils.queryMetisInt(TAG, "cursor.count = " + it.count)
                it.moveToFirst()
                // Only the first row is read. The app counts as ready only when hasLaunched is
                // exactly 1, and that result is persisted and dispatched.
                val hasLaunched = it.getInt(it.getColumnIndex("hasLaunched"))
                SceneUtils.queryMetisInt(TAG, "hasLaunched = $hasLaunched")
                PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, hasLaunched == 1)
                HealthLaunchStateManager.dispatchLaunchedState(hasLaunched == 1)
                isReady = hasLaunched == 1
            } else {
                SceneUtils.queryMetisInt(TAG, "NOT Ready: cursor is null")
                // A null or empty cursor is treated as not ready and overwrites any earlier true
                // value.
                PreferenceUtils.putBoolean2(context, KEY_HEALTH_APP_READY, false)
                HealthLaunchStateManager.dispatchLaunchedState(false)
            }
        }
        return isReady
    }

    @SuppressLint("Range")
    fun requestHealthAppTotalStep(): Int {
        // Returns 0 when the cursor is null or empty, so callers cannot tell a missing result from
        // a true count of zero.
        var step = 0
        context.contentResolver.query(
            Uri.parse("content://com.heytap.health.sporthealthprovider/assistantScreen/sport"),
            null, null, null, null
        ).use {
            if (null != it) {
                SceneUtils.queryMetisInt(TAG, "cursor.count = " + it.count)
                if (it.count > 0) {
                    it.moveToFirst()
                    // Reads the step column of the first row only.
                    step = it.getInt(it.getColumnIndex("step"))
                    SceneUtils.queryMetisInt(TAG, "step = $step")
                } else {
                    SceneUtils.queryMetisStatus(TAG, "Invalid cursor.count = " + it.count)
                }
            } else {
                SceneUtils.queryMetisStatus(TAG, "cursor is null")
            }
        }
        return step
    }

    fun requestSleepState() {
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_TYPE_SLEEP_STATE)
    }

    fun requestSleepSchedules() {
        ModelAccess.sendRequest(PACKAGE_NAME, REQUEST_TYPE_SLEEP_SCHEDULES)
    }

    /**
     * Unlike processSleepReminder, which always stores 1, this stores the caller's state, and only
     * after requestHealthAppState reports the app as ready.
     */
    fun requestSleepReminderRegular(state: Int) {
        if (requestHealthAppState()) {
            SceneUtils.queryMetisInt(TAG, "requestSleepReminderRegular")
            mainFactClient.getHealthDataDao().also {
                it.getOrCreateHealthIndividual().updateDataTypeObject("hasSleepReminder", state)
                it.getOrCreateHealthIndividual()
                    .updateDataTypeObject("sleepReminderTimestamp", System.currentTimeMillis())
                it.fire()
            }
        }
    }
}

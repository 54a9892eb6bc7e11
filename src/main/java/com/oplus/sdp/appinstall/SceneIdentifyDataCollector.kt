/*
 * Turns scene fence events into scene, meeting and habit updates on the FocusModeReceiver behind
 * FactStoreManager, and keeps a small per-package list of app process records. collect registers a
 * scene fence, and its callback routes each event by id: 128 to meeting state, 64 to habit
 * dispatch, and any other id to an ability-state update plus per-pid recording, which for id 8 may
 * also register a video relay listener for that package. Records are changed under stateLock; a
 * scene state 1 event with no pending timer arms a one-shot 60 s alarm whose broadcast leads to
 * checkRecordedPids, which drops records of dead pids and re-arms while any remain. stopCollect
 * removes the fence, the relay listeners, the records and the alarm.
 */
package com.oplus.sdp.appinstall

import android.app.ActivityManager
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import com.oplus.metis.modules.datacollector.base.common.Response
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.sdp.ability.AppVideoRelayStateChangedEvent
import com.oplus.sdp.ability.DeviceAbilityEvent
import com.oplus.sdp.abilitystate.AbilityState
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.crypto.outerSafeParams
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.dispatcher.DelayedDispatcher
import com.oplus.sdp.exception.IntentFailureException
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.intent4.IntentPublisher
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.log2.SceneUtils.updateMetisValue
import com.oplus.sdp.sceneinfo.AppSceneInfo
import com.oplus.sdp.scene.SceneFenceConfig
import com.oplus.sdp.scenefence2.SceneFenceEvent
import com.oplus.sdp.scenefence2.SceneFenceState
import com.oplus.sdp.task.ServiceRefreshTask
import com.oplus.sdp.videorelay.VideoRelayStateQuery
import com.oplus.sdp.videorelay.VideoRelaySupportQuery
import com.oplus.sdp.worker.OntologyUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.ArrayList
import java.util.concurrent.ConcurrentHashMap

/**
 * Each construction registers its own TimerCheckReceiver in the init block, and getInstance hands
 * out one lazily created object.
 */
class SceneIdentifyDataCollector : DataCollector, KoinComponent {
    /**
     * Generated once, so the key added in collect is the same key that stopCollect cancels.
     */
    private val sceneFenceKey = ContextHolder.generateKey("SCREEN")
    /**
     * Holds the FactStoreManager instance; the dataCollector getter casts it to FocusModeReceiver
     * on every use.
     */
    private val dataCollectorLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { FactStoreManager.getInstance() }
    private val stateLock = Any()
    private var alarmPendingIntent: PendingIntent? = null
    /**
     * Maps a package name to one record per pid; recordSceneState trims each list back to 4
     * entries, and the recording, relay and PID check paths change the lists while holding
     * stateLock.
     */
    private val habitRecords = ConcurrentHashMap<String, MutableList<AppSceneInfo>>()
    private val alarmManagerLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        application.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
    }

    companion object {
        /**
         * by lazy uses the synchronized mode, so concurrent first calls still build only one
         * object.
         */
        private val lazyInstance: SceneIdentifyDataCollector by lazy { SceneIdentifyDataCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): SceneIdentifyDataCollector = lazyInstance

        private const val TAG = "SceneIdentifyDataCollector"
        /**
         * Used both as the receiver's filter action and as the action of the alarm's
         * PendingIntent, so the two must stay equal.
         */
        private const val ACTION_PID_TIMER_CHECK = "com.oplus.action.PID_TIMER_CHECK"
        /**
         * Delay in milliseconds after elapsedRealtime, so each PID check runs 60 s after it is
         * armed.
         */
        private const val ALARM_INTERVAL = 60000L
        private const val HABIT_PARAMS_KEY = "app_habit_list"
        /**
         * Lives in the companion, so it is shared by every instance; it holds packages whose relay
         * listener was registered, in insertion order.
         */
        val listenedPackages = linkedSetOf<String>()
    }

    override fun init() {
        // do nothing
    }

    /**
     * Clears the runVideo property first, then registers the fence; it returns 0 only for response
     * code 0, and any other code returns 1, though only code 1 is logged.
     */
    override fun collect(params: Bundle): Int {
        queryMetisValue(TAG, "collect >>>")
        clearVideoRunProperty()
        // 1.创建场景围栏
        val sceneFenceConfig = SceneFenceConfig(200)
        val fenceListener = SceneFenceCallback()
        val builder = FactRequest.Builder()
        // This one callback stays registered under sceneFenceKey until stopCollect cancels that
        // key.
        builder.addFact(sceneFenceKey, sceneFenceConfig, fenceListener)
        val response = builder.build().execute()
        if (response.code == 1) {
            updateMetisValue(TAG, "Create SceneFence error: ${response.message}")
        }
        return if (response.code == 0) 0 else 1
    }

    override fun stopCollect(params: Bundle) {
        updateMetisValue(TAG, "stopCollect >>>")
        val collector = dataCollector
        // 1.取消场景围栏监听
        collector.stop()
        // A request with only addKey cancels the registration made under that key, so it must use
        // sceneFenceKey exactly as collect did.
        val fenceBuilder = FactRequest.Builder()
        fenceBuilder.addKey(sceneFenceKey)
        fenceBuilder.build().execute()
        // 2.取消避让视频互传场景
        listenedPackages.forEach {
            // Regenerates the key from the package name in the same way listenVRStateChange did
            // when it registered it.
            val requestLocalPkg = ContextHolder.generateKey(it)
            val builder = FactRequest.Builder()
            builder.addKey(requestLocalPkg)
            builder.build().execute()
        }
        // Emptying the set lets the next id 8 event for a package check support again and listen
        // again.
        listenedPackages.clear()
        // Records are dropped here without any onRecordRemoved calls.
        habitRecords.clear()
        // 3.取消闹钟
        alarmPendingIntent?.let {
            alarmManagerLazy.value?.cancel(it)
        }
        // With the intent cleared, the first scene state 1 event after the next collect arms a new
        // alarm.
        alarmPendingIntent = null
    }

    private val dataCollector: FocusModeReceiver
        get() {
            // Throws ClassCastException if the FactStoreManager instance is not a
            // FocusModeReceiver.
            return dataCollectorLazy.value as FocusModeReceiver
        }

    /**
     * Resolved from Koin on first access; the init block reads it, so Koin must be started before
     * the object is built.
     */
    private val application: Context by lazy { get() }

    init {
        val filter = IntentFilter()
        filter.addAction(ACTION_PID_TIMER_CHECK)
        // Only senders holding the given permission can deliver this action; the receiver is
        // registered as exported.
        application.registerReceiver(
            TimerCheckReceiver(),
            filter,
            "oppo.permission.OPPO_COMPONENT_SAFE",
            null,
            Context.RECEIVER_EXPORTED
        )
    }

    /**
     * Holds stateLock for the whole dispatch, so scene, meeting and habit handling never overlap
     * with relay events or the PID check.
     */
    private inner class SceneFenceCallback : EventReceiver {
        override fun onReceive(fenceKey: String, fenceEvent: BaseFenceEvent, eventCtx: EventContext) {
            synchronized(stateLock) {
                if (fenceEvent !is SceneFenceEvent) {
                    return
                }
                val eventId = fenceEvent.eventId
                // If the result is not a SceneFenceState, or if sceneState, packageName or pid is
                // null, the event is dropped; extra alone may be null.
                val sceneState = (eventCtx.result as? SceneFenceState)?.sceneState ?: return
                val pkgName = (eventCtx.result as? SceneFenceState)?.packageName ?: return
                val pid = (eventCtx.result as? SceneFenceState)?.pid ?: return
                val extra = (eventCtx.result as? SceneFenceState)?.extra
                val params = "eventId $eventId, sceneState: $sceneState, pkgName: $pkgName, pid: $pid"
                queryMetisValue(TAG, "SceneFenceCallback $params")
                // For example, eventId 8 goes to handleSceneChange, while 128 and 64 never reach
                // the records.
                when (eventId) {
                    128 -> dispatchMeeting(eventId, sceneState, pkgName, pid)
                    64 -> dispatchHabit(extra)
                    else -> handleSceneChange(eventId, sceneState, pkgName, pid)
                }
            }
        }
    }

    private inner class VideoReplyFenceListener : EventReceiver {
        override fun onReceive(fenceKey: String, fenceEvent: BaseFenceEvent, eventCtx: EventContext) {
            synchronized(stateLock) {
                // The cast assumes every event delivered to this listener is an
                // AppVideoRelayStateChangedEvent.
                val packageName = (fenceEvent as AppVideoRelayStateChangedEvent).packageName
                val isAvailable = (fenceEvent as AppVideoRelayStateChangedEvent).state == AbilityState.AVAILABLE
                val videoReplyState = fenceEvent.state == AbilityState.AVAILABLE
                // Packages with no records are ignored, for example after the PID check has
                // removed all their pids.
                if (packageName !in habitRecords.keys) {
                    return
                }
                habitRecords[packageName]?.forEach {
                    // 监听视频互传状态
                    if (8 == it.eventType) {
                        // eventState 0 maps to true and 1 to false, the same mapping
                        // updateAbilityState uses for sceneState.
                        val factState = it.eventState == 0
                        val params = "pkgName: $packageName, videoReplyState: $videoReplyState, factState: $factState"
                        queryMetisValue(TAG, params)
                        clearVideoRunProperty()
                        // Each matching pid gets its own update, carrying the relay availability
                        // from this event.
                        dataCollector.updateSceneState(factState, packageName, it.appPid, isAvailable)
                    }
                }
            }
        }
    }

    /**
     * The ability update runs before recording, so the FocusModeReceiver learns the new state
     * before any trimming calls onRecordRemoved.
     */
    private fun handleSceneChange(
        eventId: Int,
        sceneState: Int,
        pkgName: String,
        pid: Int
    ) {
        synchronized(stateLock) {
            // 更新场景状态
            updateAbilityState(pkgName, eventId, sceneState, pid)
            // 记录应用场景状态信息
            recordSceneState(pkgName, pid, sceneState, eventId)
        }
        // The alarm is scheduled only while alarmPendingIntent is null. It is reset in stopCollect
        // and when the PID check leaves no records, so later state-1 events do not reschedule while one exists.
        if (sceneState == 1) {
            // 启动PID检查定时器
            if (alarmPendingIntent == null) {
                val timerCheckIntent = Intent().apply {
                    action = ACTION_PID_TIMER_CHECK
                }
                // Request code 0 with this fixed action yields the same PendingIntent each time;
                // FLAG_IMMUTABLE is required on Android 12 and later targets.
                alarmPendingIntent = PendingIntent.getBroadcast(
                    application,
                    0,
                    timerCheckIntent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
                startAlarmTimer()
            }
        }
        // The support query runs only for id 8 events from packages not yet listened to, so a
        // second id 8 event for the same package skips it.
        var needListen = false
        if (eventId == 8 && !listenedPackages.contains(pkgName)) {
            needListen = needListenVRState(pkgName)
        }
        // 监听应用视频互传开合状态事件
        if (needListen) {
            listenVRStateChange(pkgName)
        }
    }

    /**
     * Returns true only when the query succeeds and ability 1 is supported; every thrown error
     * becomes a failure and gives false.
     */
    private fun needListenVRState(pkgName: String): Boolean {
        val query = VideoRelaySupportQuery(pkgName)
        val response: Response<Boolean> = try {
            Response.success(query.abilityManager.value.isAbilitySupported(1, pkgName))
        } catch (e: IntentFailureException) {
            Response.failure(e.message)
        } catch (e: Throwable) {
            Response.failure("Unknown exception: ${e.message}")
        }
        if (response.code == 0) {
            // A success response always carries the Boolean returned by the query, so the body is
            // non-null here.
            val needListen = response.body!!
            queryMetisValue(TAG, "needListenVRState pkgName: $pkgName, needListen: $needListen")
            return needListen
        }
        return false
    }

    /**
     * Updates or adds the record for a pid; for example, a fifth pid for a package grows the list
     * to 5, the sorted first entry is dropped and onRecordRemoved reports its pid.
     */
    private fun recordSceneState(
        pkgName: String,
        appPid: Int,
        eventState: Int,
        eventType: Int
    ) {
        val currentEvent = AppSceneInfo()
        currentEvent.appPid = appPid
        currentEvent.eventType = eventType
        currentEvent.eventState = eventState
        // State 0 stamps startTime and state 1 stamps stopTime; any other state returns before the
        // records are touched.
        when (eventState) {
            0 -> {
                currentEvent.startTime = System.currentTimeMillis()
            }
            1 -> {
                currentEvent.stopTime = System.currentTimeMillis()
            }
            else -> return
        }
        var needTriggerLearning = false
        var learningPid = 0
        if (habitRecords.containsKey(pkgName)) {
            val eventList = habitRecords[pkgName]!!
            var find = false
            for (e in eventList) {
                if (currentEvent.appPid == e.appPid) {
                    find = true
                    // A new start resets stopTime to 0, so a restarted scene keeps no stale stop
                    // time.
                    if (currentEvent.startTime > 0) {
                        e.startTime = currentEvent.startTime
                        e.stopTime = 0
                    }
                    if (currentEvent.stopTime > 0) {
                        e.stopTime = currentEvent.stopTime
                    }
                    e.eventType = currentEvent.eventType
                    e.eventState = currentEvent.eventState
                    break
                }
            }
            if (!find) {
                eventList.add(currentEvent)
            }
            // Ordering comes from ItemComparator, and the list is replaced by a sorted copy of 4
            // entries.
            if (eventList.size > 4) {
                // 超过4条记录时移除排序后的第一条
                val sortedList = eventList.sortedWith(ItemComparator<AppSceneInfo>())
                val recordList = ArrayList<AppSceneInfo>()
                recordList.addAll(sortedList)
                val item = recordList.removeFirst()
                habitRecords[pkgName] = recordList
                needTriggerLearning = true
                learningPid = item.appPid
            } else {
                // Reassigns the same list, which already holds the update or the added record.
                habitRecords[pkgName] = eventList
            }
        } else {
            // The first event for a package creates a list holding only this record.
            val dataList = listOf<AppSceneInfo>(currentEvent)
            habitRecords[pkgName] = dataList.toMutableList()
        }
        if (needTriggerLearning) {
            // Runs inside the caller's stateLock, after the map already holds the trimmed list.
            dataCollector.onRecordRemoved(pkgName, learningPid)
        }
    }

    /**
     * A failure is only logged and the package is not added to listenedPackages, so a later id 8
     * event tries again.
     */
    private fun listenVRStateChange(pkgName: String) {
        try {
            // 1.生成唯一标识
            val requestPkgName = ContextHolder.generateKey(pkgName)
            // A blank name throws IllegalArgumentException, which the catch below logs.
            require(pkgName.isNotBlank()) { "PkgId required" }
            // 2.创建场景监听需求
            val deviceAbilityEvent = DeviceAbilityEvent()
            val builder = FactRequest.Builder()
            // 3.设置FactKey和回调
            builder.addFact(requestPkgName, deviceAbilityEvent, VideoReplyFenceListener())
            val factRequest = builder.build()
            // 4.发起需求
            factRequest.execute()
            // Added once execute returns without throwing; the response code of execute is not
            // checked.
            listenedPackages.add(pkgName)
        } catch (e: Throwable) {
            updateMetisValue(TAG, "listenVRStateChange fail, message: ${e.message}")
        }
    }

    /**
     * sceneState 0 becomes true; videoReplyState stays false unless this is an id 8 event and the
     * relay ability is AVAILABLE.
     */
    private fun updateAbilityState(
        pkgName: String,
        eventId: Int,
        sceneState: Int,
        pid: Int
    ) {
        val stateValue = sceneState == 0
        var videoReplyState = false
        if (eventId == 8) {
            //获取应用视频互传的能力状态
            val query = VideoRelayStateQuery(pkgName)
            // Only IntentFailureException becomes a failure response; any other throwable
            // propagates to the fence callback.
            val response: Response<AbilityState> = try {
                Response.success(query.abilityManager.value.getAbilityState(pkgName))
            } catch (e: IntentFailureException) {
                Response.failure(e.message)
            }
            if (response.code == 0) {
                val abilityState = response.body as AbilityState
                queryMetisValue(TAG, "pkgName: $pkgName, abilityState: $abilityState")
                videoReplyState = abilityState == AbilityState.AVAILABLE
            } else {
                updateMetisValue(TAG, "GetAppVideoRelayAbilityState fail, errorCode: ${response.code}")
            }
        }
        clearVideoRunProperty()
        dataCollector.updateSceneState(stateValue, pkgName, pid, videoReplyState)
    }

    /**
     * The runVideo property is deleted only when the main fact client has both a deviceDao and a
     * videoPlayerDao; otherwise nothing happens.
     */
    private fun clearVideoRunProperty(){
        val mainFactClient = FactManager.getInstance().mainFactClient
        if(mainFactClient != null && mainFactClient.deviceDao != null){
            val individual = DeviceDao.findDeviceIndividual("HostDevice")
            val factClient = FactManager.getInstance().mainFactClient
            if(factClient != null && factClient.videoPlayerDao != null){
                OntologyUtils.deleteObjectTypeProperty(individual, "runVideo")
            }
        }
    }

    private fun dispatchMeeting(
        eventId: Int,
        sceneState: Int,
        pkgName: String,
        pid: Int
    ) {
        // eventId is only logged; sceneState 0 is passed as true.
        queryMetisValue(TAG, "dispatchMeeting eventId $eventId, sceneState: $sceneState, pkgName: $pkgName, pid: $pid")
        dataCollector.updateMeetingState(pid, pkgName, sceneState == 0)
    }

    private fun dispatchHabit(extra: Bundle?) {
        // A missing extra, or an empty or absent eventAssociation list, dispatches nothing.
        if (extra == null) {
            return
        }
        val list = extra.getStringArrayList("eventAssociation")
        if (list.isNullOrEmpty()) {
            return
        }
        // The association list is passed under HABIT_PARAMS_KEY.
        val paramsFromHabit = outerSafeParams(mapOf(HABIT_PARAMS_KEY to list))
        queryMetisValue(TAG, "paramsFromHabit: $paramsFromHabit")
        // Publishing runs through DelayedDispatcher rather than on the fence callback's thread.
        DelayedDispatcher.Holder.instance.dispatch(IntentPublisher(application, paramsFromHabit))
    }

    private inner class TimerCheckReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // The check is handed to EventHubBus instead of running inside onReceive.
            val handler = ServiceRefreshTask(14, intent, this@SceneIdentifyDataCollector)
            EventHubBus.INSTANCE.execute(handler)
        }
    }

    /**
     * The PID check the timer broadcast runs (ServiceRefreshTask kind 14): each recorded app process that is no
     * longer running leaves the records and its scene state is cleared; the timer is set again while records
     * remain.
     */
    fun checkRecordedPids() {
        // Without an ActivityManager the check ends here and does not re-arm the timer.
        val activityManager = application.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return
        // A null process list counts as no running pids, so every record is treated as gone.
        val runningPids = activityManager.runningAppProcesses.orEmpty().map { it.pid }.toSet()
        synchronized(stateLock) {
            // filter makes a copy, so records can be removed from the live list safely; for
            // example, pids 100 and 200 with only 200 running drops 100 and calls onRecordRemoved
            // for it.
            habitRecords.forEach { (pkgName, records) ->
                records.filter { it.appPid !in runningPids }.forEach {
                    records.remove(it)
                    queryMetisValue(TAG, "process gone, pkgName: $pkgName, pid: ${it.appPid}")
                    dataCollector.onRecordRemoved(pkgName, it.appPid)
                }
            }
            // Empty lists leave the map, so their packages stop matching in
            // VideoReplyFenceListener.
            habitRecords.values.removeIf { it.isEmpty() }
            if (habitRecords.isEmpty()) {
                alarmPendingIntent = null
            }
        }
        // AlarmManager.set is one-shot, so the timer is set again while any record remains.
        if (habitRecords.isNotEmpty()) {
            startAlarmTimer()
        }
    }

    /**
     * Does nothing when no PendingIntent exists; ELAPSED_REALTIME does not wake the device, so a
     * check can run later than 60 s.
     */
    private fun startAlarmTimer() {
        val pendingIntent = alarmPendingIntent ?: return
        queryMetisValue(TAG, "startAlarmTimer..")
        alarmManagerLazy.value?.let {
            it.set(
                AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + ALARM_INTERVAL, pendingIntent
            )
        }
    }

}

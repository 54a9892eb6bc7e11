package com.oplus.metis.v2.factstore

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import com.oplus.metis.v2.common.FactType
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.GameServiceDataCollector
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.HomeSpaceServiceDataCollector
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.AccountDataCollector
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.DeviceProfileCollector
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.OppoStoreFenceCollector
import com.oplus.metis.v2.factstore.datacollect.userprofile.DeepThinkerLabelClient
import com.oplus.sdp.aibrief2.AiBriefCollector as AiBriefDataCollector
import com.oplus.sdp.memory.MemoryRecommendationDataCollector
import com.oplus.sdp.traffic2.TrafficCollector as TrafficManagerDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.aweme.AwemeDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.redbook.RedBookDataCollector
import com.oplus.metis.v2.factstore.datacollect.service.wakeup.WakeUpDataCollector
import com.oplus.metis.v2.factstore.datacollect.userprofile.ScheduleDataCollector
import com.oplus.metis.v2.thirdparty.manual.ManualFactAdapter
import com.oplus.metis.v2.util.EncryptedSPUtil
import com.oplus.metis.v2.util.FileWatcherManager
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.appinstall.ActivitySwitchListDataCollector
import com.oplus.sdp.appinstall.AppInstallDataCollector
import com.oplus.sdp.appinstall.HomeCompanyDataCollector
import com.oplus.sdp.appinstall.TravelingDataCollector
import com.oplus.sdp.appinstall.AppSwitchDataCollector
import com.oplus.sdp.appinstall.SceneIdentifyDataCollector as SceneEventCollector
import com.oplus.sdp.appinstall.AppSwitchListDataCollector
import com.oplus.sdp.appinstall.BasicFactDataCollector
import com.oplus.sdp.appinstall.InstructionActivityDataCollector
import com.oplus.sdp.appinstall.ResidenceDataCollector
import com.oplus.sdp.appinstall.UsualLocationDataCollector
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.datachange.DataChangeType as SwitchType
import com.oplus.sdp.cell.CurrentLocationDataCollector
import com.oplus.sdp.cell.LocationDataCollector
import com.oplus.sdp.collector.AgendaDataCollector
import com.oplus.sdp.collector.AppPreferenceDataCollector
import com.oplus.sdp.collector.SleepRecordDataCollector
import com.oplus.sdp.collector.TodayDescriptionCollector as TodayDescriptionDataCollector
import com.oplus.sdp.collector.TravelModeDataCollector as TripPreferenceCollector
import com.oplus.sdp.collector.VideoReplySwitchCollector as OneTrackWritter
import com.oplus.sdp.collector.WorkTimeCollector as WorkTimeCollectorImp
import com.oplus.sdp.collector.WeatherDataCollector
import com.oplus.sdp.collector3.BatteryDataCollector
import com.oplus.sdp.collector3.BluetoothDataCollector
import com.oplus.sdp.collector3.HeadsetCollector as SpeakerChangedCollector
import com.oplus.sdp.collector3.StatFsDataCollector
import com.oplus.sdp.collector3.WifiApStateCollector as ApHotspotDataCollector
import com.oplus.sdp.collector3.AppRelaySwitchCollector
import com.oplus.sdp.collector3.CarKeyBluetoothDataCollector
import com.oplus.sdp.collector3.ClipBoardCollector
import com.oplus.sdp.collector3.ClonePhoneCollector
import com.oplus.sdp.collector3.ColorOsIntroduceDataCollector as ColorOSIntroduceDataCollector
import com.oplus.sdp.collector3.FoldScreenCollector as FoldScreenDataCollector
import com.oplus.sdp.collector3.LocationSwitchCollector as IsLocationOnDataCollector
import com.oplus.sdp.collector3.MobileCallDataCollector
import com.oplus.sdp.collector3.MobileDataCollector as MobileDateDataCollector
import com.oplus.sdp.collector3.SenselessCollector
import com.oplus.sdp.collector3.SensorRecognitionCollector
import com.oplus.sdp.collector3.SmsCollector as MessageDataCollector
import com.oplus.sdp.collector3.WifiDataCollector as WifiCollectorImpl
import com.oplus.sdp.collector3.ZenModeDataCollector
import com.oplus.sdp.collector3.CarLinkDataCollector
import com.oplus.sdp.collector3.DeviceTemperatureCollector
import com.oplus.sdp.collector3.GpsSwitchCollector
import com.oplus.sdp.collector3.ScreenDataCollector
import com.oplus.sdp.collector3.TimeZoneCollector
import com.oplus.sdp.collector3.VerifyCodeReminderCollector
import com.oplus.sdp.collector.DataListener as AppSwitchCallBack
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.eventhub.EventHubBus as EventHub
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.opush.ManualOpushTestManager
import com.oplus.sdp.opush.OpushTestRecord
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.android.internal.util.State
import com.android.internal.util.StateMachine
import com.oplus.sdp.account.RegIdSyncer

/**
 * Singleton state machine that starts and stops fact collectors by FactType. Start requests are
 * held back while in LowMemoryState and run in HighMemoryState. Stop requests are handled in
 * DefaultState, the parent of both.
 */
class FactCollectorFacade private constructor(name: String, looper: Looper) : StateMachine(name, looper) {

    /**
     * These three states must stay declared above the init block. Kotlin runs initializers in
     * declaration order, so init would otherwise see them as null.
     */
    private val mLowMemoryState = LowMemoryState()
    private val mHighMemoryState = HighMemoryState()
    private val mDefaultState = DefaultState()

    init {
        // DefaultState is added first so it can be the parent of both memory states. The child
        // states return false for stop messages, which leaves those messages to DefaultState.
        addState(mDefaultState)
        addState(mLowMemoryState, mDefaultState)
        addState(mHighMemoryState, mDefaultState)

        // 开机超过30分钟直接进入高内存状态，否则先进入低内存状态
        val boolean : Boolean = SystemClock.elapsedRealtime() > TIME_INTERVAL
        // TIME_INTERVAL is 30 * 60 * 1000 = 1,800,000 ms. Exactly 1,800,000 ms of uptime is not
        // greater than it, so the machine still starts in LowMemoryState.
        if (boolean) {
            SceneUtils.debug("FactCollectorFacade","panta-sugg-", "SystemClock.elapsedRealtime():${SystemClock.elapsedRealtime()}")
            setInitialState(mHighMemoryState)
        } else {
            setInitialState(mLowMemoryState)
        }
    }

    private val factStoreImpl: FactStore by lazy { FactStoreImpl() }
    val currentLocationCollector: CurrentLocationDataCollector by lazy { CurrentLocationDataCollector.getInstance() }
    val locationCollector: LocationDataCollector by lazy { LocationDataCollector.getInstance() }
    val residenceCollector: ResidenceDataCollector by lazy { ResidenceDataCollector.getInstance() }
    private val sceneCollector: DataCollector by lazy { SceneEventCollector.getInstance() }
    val screenCollector: ScreenDataCollector by lazy { ScreenDataCollector.getInstance() }
    private val videoReplyCollector: DataCollector by lazy { OneTrackReady.getInstance() }
    private val videoReplySwitchCollector: DataCollector by lazy { OneTrackWritter.getInstance() }
    private val wifiCollector: DataCollector by lazy { WifiCollectorImpl.getInstance() }
    private val bluetoothCollector: DataCollector by lazy { BluetoothDataCollector.getInstance() }
    private val carBluetoothDataCollector: DataCollector by lazy{ CarBluetoothDataCollector.getInstance()}
    val carLinkDataCollector: CarLinkDataCollector by lazy { CarLinkDataCollector.getInstance() }
    private val sleepRecordCollector: DataCollector by lazy { SleepRecordDataCollector.getInstance() }
    private val trafficManagerCollector: DataCollector by lazy { TrafficManagerDataCollector.getInstance() }
    private val travelModeDataCollector: DataCollector by lazy { TripPreferenceCollector.getInstance() }
    private val workTimeCollector: DataCollector by lazy { WorkTimeCollectorImp.getInstance() }
    private val mobileDateCollector: DataCollector by lazy { MobileDateDataCollector.getInstance() }
    private val appRelaySwitchCollector: DataCollector by lazy { AppRelaySwitchCollector.getInstance() }
    private val appSwitchDataCollector: DataCollector by lazy { AppSwitchDataCollector.getInstance() }
    private val activitySwitchDataCollector: DataCollector by lazy { AppDataCollector.getInstance() }
    private val verifyCodeReminderCollector: VerifyCodeReminderCollector by lazy { VerifyCodeReminderCollector.getInstance() }
    private val temperatureCollector: DeviceTemperatureCollector by lazy { DeviceTemperatureCollector.getInstance() }
    private val healthDailyTotalStepDataCollector: DataCollector by lazy { HealthDailyTotalStepDataCollector.getInstance() }
    private val healthGoalStepsDataCollector: DataCollector by lazy { HealthGoalStepsDataCollector.getInstance() }
    private val isAppUseTimeSwitchOnDataCollector: DataCollector by lazy { IsAppUseTimeSwitchOnDataCollector.getInstance() }
    private val statFsDataCollector: DataCollector by lazy { StatFsDataCollector.getInstance() }
    private val clipBoardCollector: DataCollector by lazy { ClipBoardCollector.getInstance() }
    private val colorOSIntroduceDataCollector: DataCollector by lazy { ColorOSIntroduceDataCollector.getInstance() }
    private val senselessCollector: DataCollector by lazy { SenselessCollector.getInstance() }
    private val activationTimestampCollector: DataCollector by lazy { DeviceProfileCollector.getInstance() }
    private val speakerChangedCollector: DataCollector by lazy { SpeakerChangedCollector.getInstance() }
    private val breenoIsMorningBroadcastSwitchOnDataCollector: DataCollector by lazy { IsMorningBroadcastSwitchOnDataCollector.getInstance() }
    private val breenoIsMorningBroadcastPlayingDataCollector: DataCollector by lazy { IsMorningBroadcastPlayingDataCollector.getInstance() }
    private val hotelRecommendDataCollector: DataCollector by lazy { DataCollectorStore.getInstance().hotelRecomendCollector }
    private val wakeupTimestampDataCollector: DataCollector by lazy { WakeupTimestampDataCollector.getInstance() }
    private val appInstallDataCollector: DataCollector by lazy { AppInstallDataCollector.getInstance() }
    private val metroAwarenessCollector: DataCollector by lazy { MetroAwarenessDataCollector.getInstance() }
    val accountDataCollector: DataCollector by lazy { AccountDataCollector.getInstance() }
    private val homeCompanyDataCollector: DataCollector by lazy { HomeCompanyDataCollector.getInstance() }
    val todayDescriptionCollector: DataCollector by lazy { TodayDescriptionDataCollector.getInstance() }
    val xhsDataCollector: RedBookDataCollector by lazy { RedBookDataCollector.getInstance() }
    val awemeDataCollector: AwemeDataCollector by lazy { AwemeDataCollector.getInstance() }
    private val timeZoneCollector: TimeZoneCollector by lazy { TimeZoneCollector.getInstance() }
    private val gpsSwitchCollector: GpsSwitchCollector by lazy { GpsSwitchCollector.getInstance() }
    private val locationSwitchCollector: DataCollector by lazy { IsLocationOnDataCollector.getInstance() }
    private val appLaunchRecordCollector: DataCollector by lazy { GameAPPLaunchRecordDataCollector.getInstance() }
    private val adviceCommuteServiceDataCollector: DataCollector by lazy { AdviceCommuteServiceDataCollector.InstanceHolder.getInstance() }
    val homeSpaceServiceDataCollector: HomeSpaceServiceDataCollector by lazy { HomeSpaceServiceDataCollector.getInstance() }
    private val foldScreenDataCollector: DataCollector by lazy { FoldScreenDataCollector.getInstance() }
    val usualLocationDataCollector: UsualLocationDataCollector by lazy { UsualLocationDataCollector.getInstance() }
    private val travelingDataCollector: DataCollector by lazy { TravelingDataCollector.getInstance() }
    private val batteryDataCollector: DataCollector by lazy { BatteryDataCollector.getInstance() }
    private val oppoStoreFenceCollector: DataCollector by lazy { OppoStoreFenceCollector.getInstance() }
    private val attractionsFenceCollection: DataCollector by lazy { AttractionsFenceCollector.getInstance()}
    private val openIDCollector: DataCollector by lazy { OpenIDDataCollector.getInstance() }
    private val deepThinkerLabel: DataCollector by lazy { DeepThinkerLabelClient.getInstance()}
    val gameServiceDataCollector: GameServiceDataCollector by lazy { GameServiceDataCollector.getInstance() }
    private val satelliteCallDataCollector: DataCollector by lazy { SatelliteCallDataCollector.getInstance() }
    private val clonePhoneCollector: DataCollector by lazy { ClonePhoneCollector.getInstance() }
    private val newDeviceGiftCollector: DataCollector by lazy { NewDeviceGiftCollector.getInstance() }
    val appSwitchListDataCollector: AppSwitchListDataCollector by lazy { AppSwitchListDataCollector.getInstance() }
    private val instructionActivityDataCollector: InstructionActivityDataCollector by lazy { InstructionActivityDataCollector.getInstance() }
    val activitySwitchListDataCollector: ActivitySwitchListDataCollector by lazy { ActivitySwitchListDataCollector.getInstance() }
    private val fileManagerCollector: FileWatcherManager by lazy { FileWatcherManager.getInstance() }
    private val hospitalDataCollector: DataCollector by lazy { HospitalDataCollector.getInstance() }
    val wakeUpDataCollector: WakeUpDataCollector by lazy { WakeUpDataCollector.getInstance() }
    private val appPreferenceDataCollector: AppPreferenceDataCollector by lazy { AppPreferenceDataCollector.getInstance() }
    private val sensorRecognitionCollector: DataCollector by lazy { SensorRecognitionCollector() }
    private val apHotspotDataCollector: DataCollector by lazy { ApHotspotDataCollector.getInstance() }
    private val zenModeDataCollector: DataCollector by lazy { ZenModeDataCollector.getInstance() }
    private val messageDataCollector: DataCollector by lazy { MessageDataCollector.getInstance() }
    private val mobileCallDataCollector: DataCollector by lazy { MobileCallDataCollector.getInstance() }
    private val carKeyBluetoothDataCollector: DataCollector by lazy { CarKeyBluetoothDataCollector.getInstance() }
    private val aiBriefCollector: DataCollector by lazy { AiBriefDataCollector.INSTANCE.value }
    private val memoryRecommendationDataCollector: DataCollector by lazy { MemoryRecommendationDataCollector.getInstance() }
    val weatherDataCollector: WeatherDataCollector by lazy { WeatherDataCollector.getInstance() }
    private val screenBrightnessDataCollector: DataCollector by lazy { ScreenBrightnessDataCollector.getInstance() }
    private val hotelDataCollector: DataCollector by lazy { HotelDataCollector.getInstance() }

    inner class LowMemoryState : State() {
        override fun enter() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "LowMemoryState enter")
        }

        override fun exit() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "LowMemoryState exit")
        }

        /**
         * Any message other than the two handled here returns false. That includes
         * start-with-bundle requests.
         */
        override fun processMessage(message: Message): Boolean {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "LowMemoryState ${message.what}")
            var handled = false
            when (message.what) {
                // Once in HighMemoryState, no code here moves the machine back to LowMemoryState.
                MESSAGE_TRANSITION_TO_HIGH_MEMORY_STATE -> {
                    SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "LowMemoryState transitionTo HighMemoryState")
                    transitionTo(mHighMemoryState)
                    handled = true
                }
                MESSAGE_START_COLLECT ->{
                    // obj must be a FactType, as startCollect puts it. Any other object makes this
                    // cast throw on the state machine thread.
                    val temp = message.obj as FactType
                    // 低内存状态下只立即处理验证码提醒，其余消息延后到高内存状态
                    if(FactType.VERIFY_CODE_REMINDER_AVAILABLE == temp){
                        doStartCollect(temp)
                    }else {
                        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "LowMemoryState deferMessage:${message.what} FactType:$temp")
                        // Deferred requests wait until the machine leaves this state, so
                        // collectors such as the basic set do not start before the transition.
                        deferMessage(message)
                    }
                    handled = true
                }

            }
            return handled
        }
    }

    inner class HighMemoryState : State() {
        override fun enter() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "HighMemoryState enter")
        }

        override fun exit() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "HighMemoryState exit")
        }

        /**
         * Bundle-carrying start requests are handled only in this state.
         */
        override fun processMessage(message: Message): Boolean {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "HighMemoryState ${message.what}")
            var handled = false
            when (message.what) {
                MESSAGE_START_COLLECT -> {
                    val factType = message.obj as FactType
                    doStartCollect(factType)
                    handled = true
                }
                // message.data is the Bundle that startCollect(type, params) attached.
                MESSAGE_START_COLLECT_WITH_BUNDLE -> {
                    val factType = message.obj as FactType
                    val bundle = message.data
                    doStartCollect(factType, bundle)
                    handled = true
                }
            }
            return handled
        }
    }

    /**
     * Public and callable without the state machine. A direct call runs the whole switch and the
     * closing sleep on the caller's thread.
     */
    fun doStartCollect(type: FactType) {
        SceneUtils.info("FactCollectorFacade", "panta-sugg-", "doStartCollect factType: $type")
        val resultCode : Int
        when (type) {
            FactType.BASIC_FACT_TYPE -> {
                // The replay below runs later on EventHub. The collectors in this branch start
                // without waiting for it.
                val eventHub = EventHub.Holder.INSTANCE
                // 重新加载数据库中保存的事实数据
                eventHub.post {
                    val watcher = FactInputWatcher.Holder.INSTANCE
                    // isLoading stays true across both the saved scenic orders and the database
                    // replay.
                    watcher.isLoading = true
                    // Saved scenic orders are fed before any database row, with "opush" as the
                    // source. An empty or missing value skips this step.
                    val scenicOrders = EncryptedSPUtil.getEncryptedSP(SdpApplication.instance).getString("scenicOrders", "")
                    if (!TextUtils.isEmpty(scenicOrders)) {
                        watcher.onFactInput(scenicOrders, "opush")
                    }
                    var cursor: Cursor? = null
                    try {
                        val database: SQLiteDatabase? = watcher.factDataDb
                        if (database != null) {
                            // distinct = true, with all columns and no ordering. Fully identical
                            // rows are replayed once, and in whatever order SQLite returns them.
                            cursor = database.query(true, "factdata", null, null, null, null, null, null, null)
                            if (cursor != null) {
                                while (cursor.moveToNext()) {
                                    // A missing column throws here. The catch below ends the loop,
                                    // and rows not yet read are skipped.
                                    val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))
                                    val eventCode = cursor.getInt(cursor.getColumnIndexOrThrow("eventcode"))
                                    val event = cursor.getString(cursor.getColumnIndexOrThrow("event"))
                                    val param = cursor.getString(cursor.getColumnIndexOrThrow("param"))
                                    val callingPackage = cursor.getString(cursor.getColumnIndexOrThrow("callingPackage"))
                                    SceneUtils.debug("FactInputWatcher", "loadFactData timestamp $timestamp")
                                    SceneUtils.debug("FactInputWatcher", "loadFactData eventcode $eventCode")
                                    SceneUtils.debug("FactInputWatcher", "loadFactData event $event")
                                    SceneUtils.debug("FactInputWatcher", "loadFactData callingpackage $callingPackage")
                                    // param is left out of the log for sensitive event codes. The
                                    // other fields are always logged.
                                    if (!watcher.sensitiveEventCodes.contains(eventCode)) {
                                        SceneUtils.debug("FactInputWatcher", "loadFactData param $param")
                                    }
                                    // param is placed unquoted, so the column must already hold
                                    // JSON text. For example, timestamp 1000, eventcode 7, event
                                    // "e" and param {"k":1} give
                                    // {"timestamp":1000,"outer_event":{"event_code":7,"event":"e","params":{"k":1}}}.
                                    val json = "{\"timestamp\":$timestamp,\"outer_event\":{\"event_code\":$eventCode,\"event\":\"" +
                                            "$event\",\"params\":$param}}"
                                    // Every row is read and logged, but only codes in
                                    // replayEventCodes are fed back, with their stored
                                    // callingPackage.
                                    if (watcher.replayEventCodes.contains(eventCode)) {
                                        watcher.onFactInput(json, callingPackage)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        SceneUtils.error("FactInputWatcher", "loadFactData Exception =", e)
                    } finally {
                        MetisUtils.closeCursor(cursor)
                    }
                    // This runs after the catch, so a database failure still clears isLoading.
                    watcher.isLoading = false
                }
                // Manual facts and opush test records reload 15,000 ms after the replay task is
                // posted.
                eventHub.postDelayed({ reloadFact() }, TIME_INTERVAL_15S)
                // Only this collector's start result becomes resultCode. The results of the other
                // starts in this branch are ignored.
                resultCode = DataCollector.start(appRelaySwitchCollector)
                DataCollector.start(speakerChangedCollector)
                DataCollector.start(metroAwarenessCollector)
                DataCollector.start(hotelRecommendDataCollector)
                DataCollector.start(foldScreenDataCollector)
                DataCollector.start(clipBoardCollector)
                DataCollector.start(verifyCodeReminderCollector)
                // The screen collector joins the basic set only when this flag is on.
                // FactType.SCREEN starts it unconditionally.
                if (MetisUtils.isScreenCollectorEnabled()) {
                    DataCollector.start(screenCollector)
                }
                DataCollector.start(currentLocationCollector)
                DataCollector.start(locationSwitchCollector)
                DataCollector.start(fileManagerCollector)
                DataCollector.start(bluetoothCollector)
                DataCollector.start(carBluetoothDataCollector)
                DataCollector.start(carLinkDataCollector)
                DataCollector.start(appPreferenceDataCollector)
                DataCollector.start(sensorRecognitionCollector)
                DataCollector.start(BasicFactDataCollector)
                DataCollector.start(carKeyBluetoothDataCollector)
                DataCollector.start(aiBriefCollector)
                DataCollector.start(screenBrightnessDataCollector)
            }
            FactType.USER_ADDRESS -> {
                resultCode = DataCollector.start(residenceCollector)
            }
            FactType.ACTIVATION_TIME -> {
                resultCode = DataCollector.start(activationTimestampCollector)
            }
            // These types start nothing here. resultCode is -1, the same value as UNKNOWN_TYPE,
            // but no warning is logged.
            FactType.LOCATION,
            FactType.TOP_APPLICATION,
            FactType.TOP_ACTIVITY,
            FactType.CLIP_BOARD,
            FactType.VERIFY_CODE_REMINDER_AVAILABLE->{
                resultCode = -1
            }
            FactType.VIDEO_MODE -> {
                resultCode = DataCollector.start(sceneCollector)
            }
            FactType.SCREEN -> {
                resultCode = DataCollector.start(screenCollector)
            }
            FactType.ONET_SEARCH_DEVICE -> {
                resultCode = DataCollector.start(videoReplyCollector)
            }
            FactType.VIDEO_RELAY_SWITCH -> {
                resultCode = DataCollector.start(videoReplySwitchCollector)
            }
            FactType.NETWORK -> {
                // The wifi start result is dropped. Only the mobile data result is kept.
                DataCollector.start(wifiCollector)
                resultCode = DataCollector.start(mobileDateCollector)
            }
            FactType.SLEEP_TIME -> {
                resultCode = DataCollector.start(sleepRecordCollector)
            }
            FactType.DATA_USAGE -> {
                resultCode = DataCollector.start(trafficManagerCollector)
            }
            FactType.TRIP_PREFERENCE -> {
                resultCode = DataCollector.start(travelModeDataCollector)
            }
            FactType.WORK_TIME -> {
                resultCode = DataCollector.start(workTimeCollector)
            }
            FactType.AGENDA -> {
                // resultCode reflects the schedule collector only.
                resultCode =DataCollector.start(ScheduleDataCollector)
                DataCollector.start(AgendaDataCollector)
            }
            FactType.TIME_ZONE_AVAILABLE ->{
                resultCode = DataCollector.start(timeZoneCollector)
            }
            FactType.GPS_AVAILABLE ->{
                resultCode = DataCollector.start(gpsSwitchCollector)
            }
            FactType.HEALTH_DAILY_TOTAL_STEPS ->{
                resultCode = DataCollector.start(healthDailyTotalStepDataCollector)
            }
            FactType.HEALTH_GOAL_STEPS -> {
                resultCode = DataCollector.start(healthGoalStepsDataCollector)
            }
            FactType.IS_APP_USE_TIME_SWITCH_ON -> {
                resultCode = DataCollector.start(isAppUseTimeSwitchOnDataCollector)
            }
            FactType.BREENO_IS_MORNING_BROADCAST_SWITCH_ON -> {
                resultCode = DataCollector.start(breenoIsMorningBroadcastSwitchOnDataCollector)
            }
            FactType.BREENO_IS_MORNING_BROADCAST_PLAYING -> {
                resultCode = DataCollector.start(breenoIsMorningBroadcastPlayingDataCollector)
            }
            FactType.WAKEUP_TIMESTAMP -> {
                resultCode = DataCollector.start(wakeupTimestampDataCollector)
            }
            FactType.APP_INSTALL_UNINSTALL -> {
                resultCode = DataCollector.start(appInstallDataCollector)
            }
            FactType.ACCOUNT -> {
                resultCode = DataCollector.start(accountDataCollector)
            }
            FactType.SCENE_HOME_COMPANY -> {
                resultCode = DataCollector.start(homeCompanyDataCollector)
            }
            FactType.DATE_DESCRIPTION_TODAY -> {
                resultCode = DataCollector.start(todayDescriptionCollector)
            }
            FactType.TEMPERATURE -> {
                resultCode = DataCollector.start(temperatureCollector)
            }
            FactType.USABLE_SPACE -> {
                resultCode = DataCollector.start(statFsDataCollector)
            }
            FactType.XIAO_HONG_SHU -> {
                resultCode = DataCollector.start(xhsDataCollector)
            }
            FactType.APP_LAUNCH_COUNT -> {
                resultCode = DataCollector.start(appLaunchRecordCollector)
            }
            FactType.ADVICE_COMMUTE_SERVICE -> {
                resultCode = DataCollector.start(adviceCommuteServiceDataCollector)
            }
            FactType.USUAL_LOCATION ->{
                resultCode = DataCollector.start(usualLocationDataCollector)
            }
            FactType.BATTERY -> {
                resultCode = DataCollector.start(batteryDataCollector)
            }
            FactType.OPPO_STORE -> {
                resultCode = DataCollector.start(oppoStoreFenceCollector)
            }
            FactType.ATTRACTIONS -> {
                resultCode = DataCollector.start(attractionsFenceCollection)
            }
            FactType.TC_OPENID -> {
                resultCode = DataCollector.start(openIDCollector)
            }
            FactType.ODIN_LABEL ->{
                resultCode = DataCollector.start(deepThinkerLabel)
            }
            FactType.GAME_GIFT_HIGHLIGHT -> {
                resultCode = DataCollector.start(gameServiceDataCollector)
            }
            FactType.AWEME -> {
                resultCode = DataCollector.start(awemeDataCollector)
            }
            FactType.SATELLITE -> {
                resultCode = DataCollector.start(satelliteCallDataCollector)
            }
            FactType.CLONE_PHONE -> {
                resultCode = DataCollector.start(clonePhoneCollector)
            }
            FactType.NEW_DEVICE_GIFT -> {
                resultCode = DataCollector.start(newDeviceGiftCollector)
            }
            FactType.HOSPITAL ->{
                resultCode = DataCollector.start(hospitalDataCollector)
            }
            FactType.WAKEUP ->{
                resultCode = DataCollector.start(wakeUpDataCollector)
            }
            FactType.WIFI_AP_STATE ->{
                resultCode = DataCollector.start(apHotspotDataCollector)
            }
            FactType.ZEN_MODE ->{
                resultCode = DataCollector.start(zenModeDataCollector)
            }
            FactType.MSM_RECEIVER ->{
                resultCode = DataCollector.start(messageDataCollector)
            }
            FactType.MOBILE_CALL ->{
                resultCode = DataCollector.start(mobileCallDataCollector)
            }
            // This collector is also in the basic set. Stopping CAR_BLUETOOTH therefore stops the
            // same instance the basic set started, and the same holds for CAR_LINK.
            FactType.CAR_BLUETOOTH ->{
                resultCode = DataCollector.start(carKeyBluetoothDataCollector)
            }
            FactType.CAR_LINK -> {
                resultCode = DataCollector.start(carLinkDataCollector)
            }
            FactType.MOVIE_MEMORY -> {
                // All four memory types share one collector. factName tells them apart, and
                // sceneType selects the order scene. The keys match FACT_NAME and SCENE_TYPE.
                val data = Bundle().apply {
                    putString("factName", "MOVIE_MEMORY")
                    putString("sceneType", "order_movie")
                }
                resultCode = memoryRecommendationDataCollector.collect(data)
            }
            FactType.GROUP_BUYING_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "GROUP_BUYING_MEMORY")
                    putString("sceneType", "order_groupon")
                }
                resultCode = memoryRecommendationDataCollector.collect(data)
            }
            FactType.SCENIC_SPOT_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "SCENIC_SPOT_MEMORY")
                    putString("sceneType", "order_tickets")
                }
                resultCode = memoryRecommendationDataCollector.collect(data)
            }
            FactType.HOTEL_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "HOTEL_MEMORY")
                    putString("sceneType", "order_hotel")
                }
                resultCode = memoryRecommendationDataCollector.collect(data)
            }
            FactType.LOCATION_WEATHER -> {
                resultCode = DataCollector.start(weatherDataCollector)
            }
            FactType.HOTEL_ORDER -> {
                resultCode = DataCollector.start(hotelDataCollector)
            }
            else -> {
                resultCode = UNKNOWN_TYPE
                SceneUtils.warn("FactCollectorFacade", "panta-sugg-", "Unsupported type: $type")
            }
        }
        // This blocks the state machine thread after every start, including unsupported types: 60
        // ms normally and 100 ms while an upload is pending. Queued messages wait for it.
        SystemClock.sleep(if (SdpApplication.uploadPending) TEST_MODE_DELAY else NORMAL_MODE_DELAY * 1)
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "startCollect resultCode: $resultCode")
    }

    /**
     * Only LOCATION starts anything here. Unlike the single-argument version, this one never
     * sleeps.
     */
    private fun doStartCollect(factType: FactType, bundle: Bundle) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "doStartCollect factType: $factType")
        val resultCode : Int
        when (factType) {
            FactType.LOCATION -> {
                resultCode = locationCollector.collect(bundle)
            }
            FactType.TOP_APPLICATION -> {
                resultCode =-1
            }
            else -> {
                resultCode = UNKNOWN_TYPE
                SceneUtils.warn("FactCollectorFacade", "panta-sugg-", "Unsupported type: $factType")
            }
        }
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "startCollect resultCode: $resultCode")
    }

    /**
     * Parent of both memory states. Stop messages are handled here whichever child is current.
     */
    inner class DefaultState : State() {
        override fun enter() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "DefaultState enter")
        }

        override fun exit() {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "DefaultState exit")
        }

        override fun processMessage(message: Message): Boolean {
            SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "DefaultState ${message.what}")
            var handled = false
            when (message.what) {
                MESSAGE_STOP_COLLECT -> {
                    val factType = message.obj as FactType
                    doStopCollect(factType)
                    handled = true
                }
                MESSAGE_STOP_COLLECT_WITH_BUNDLE -> {
                    val factType = message.obj as FactType
                    val bundle = message.data
                    doStopCollect(factType, bundle)
                    handled = true
                }
            }
            return handled
        }
    }

    private fun doStopCollect(factType: FactType) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "doStopCollect factType: $factType")
        when (factType) {
            // The clipboard, verify-code and screen collectors started with the basic set are not
            // stopped here. CLIP_BOARD, VERIFY_CODE_REMINDER_AVAILABLE and SCREEN stop them.
            FactType.BASIC_FACT_TYPE -> {
                DataCollector.stop(appRelaySwitchCollector)
                DataCollector.stop(hotelRecommendDataCollector)
                DataCollector.stop(currentLocationCollector)
                DataCollector.stop(locationSwitchCollector)
                DataCollector.stop(fileManagerCollector)
                DataCollector.stop(bluetoothCollector)
                DataCollector.stop(carBluetoothDataCollector)
                DataCollector.stop(carLinkDataCollector)
                DataCollector.stop(appPreferenceDataCollector)
                DataCollector.stop(sensorRecognitionCollector)
                DataCollector.stop(BasicFactDataCollector)
                DataCollector.stop(aiBriefCollector)
                DataCollector.stop(screenBrightnessDataCollector)
                DataCollector.stop(carKeyBluetoothDataCollector)
            }
            FactType.USER_ADDRESS -> {
                DataCollector.stop(residenceCollector)
            }
            FactType.ACTIVATION_TIME -> {
                DataCollector.stop(activationTimestampCollector)
            }
            // These types started no collector, so there is nothing to stop.
            FactType.LOCATION,
            FactType.TOP_APPLICATION,
            FactType.TOP_ACTIVITY -> {
            }
            FactType.VIDEO_MODE -> {
                DataCollector.stop(sceneCollector)
            }
            FactType.SCREEN -> {
                DataCollector.stop(screenCollector)
            }
            FactType.ONET_SEARCH_DEVICE -> {
                DataCollector.stop(videoReplyCollector)
            }
            FactType.VIDEO_RELAY_SWITCH -> {
                DataCollector.stop(videoReplySwitchCollector)
            }
            FactType.NETWORK -> {
                DataCollector.stop(wifiCollector)
                DataCollector.stop(mobileDateCollector)
            }
            FactType.SLEEP_TIME -> {
                DataCollector.stop(sleepRecordCollector)
            }
            FactType.DATA_USAGE -> {
                DataCollector.stop(trafficManagerCollector)
            }
            FactType.TRIP_PREFERENCE -> {
                DataCollector.stop(travelModeDataCollector)
            }
            FactType.WORK_TIME -> {
                DataCollector.stop(workTimeCollector)
            }
            FactType.AGENDA -> {
                DataCollector.stop(ScheduleDataCollector)
                DataCollector.stop(AgendaDataCollector)
            }
            FactType.VERIFY_CODE_REMINDER_AVAILABLE->{
                DataCollector.stop(verifyCodeReminderCollector)
            }
            FactType.TIME_ZONE_AVAILABLE ->{
                DataCollector.stop(timeZoneCollector)
            }
            FactType.GPS_AVAILABLE ->{
                DataCollector.stop(gpsSwitchCollector)
            }
            FactType.HEALTH_DAILY_TOTAL_STEPS ->{
                DataCollector.stop(healthDailyTotalStepDataCollector)
            }
            FactType.HEALTH_GOAL_STEPS -> {
                DataCollector.stop(healthGoalStepsDataCollector)
            }
            FactType.IS_APP_USE_TIME_SWITCH_ON -> {
                DataCollector.stop(isAppUseTimeSwitchOnDataCollector)
            }
            FactType.CLIP_BOARD -> {
                DataCollector.stop(clipBoardCollector)
            }
            FactType.BREENO_IS_MORNING_BROADCAST_SWITCH_ON -> {
                DataCollector.stop(breenoIsMorningBroadcastSwitchOnDataCollector)
            }
            FactType.BREENO_IS_MORNING_BROADCAST_PLAYING -> {
                DataCollector.stop(breenoIsMorningBroadcastPlayingDataCollector)
            }
            FactType.WAKEUP_TIMESTAMP -> {
                DataCollector.stop(wakeupTimestampDataCollector)
            }
            FactType.APP_INSTALL_UNINSTALL -> {
                DataCollector.stop(appInstallDataCollector)
            }
            FactType.SCENE_HOME_COMPANY -> {
                DataCollector.stop(homeCompanyDataCollector)
            }
            FactType.DATE_DESCRIPTION_TODAY -> {
                DataCollector.stop(todayDescriptionCollector)
            }
            FactType.TEMPERATURE -> {
                DataCollector.stop(temperatureCollector)
            }
            FactType.USABLE_SPACE -> {
                DataCollector.stop(statFsDataCollector)
            }
            FactType.XIAO_HONG_SHU -> {
                DataCollector.stop(xhsDataCollector)
            }
            FactType.APP_LAUNCH_COUNT -> {
                DataCollector.stop(appLaunchRecordCollector)
            }
            FactType.ADVICE_COMMUTE_SERVICE -> {
                DataCollector.stop(adviceCommuteServiceDataCollector)
            }
            FactType.USUAL_LOCATION ->{
                DataCollector.stop(usualLocationDataCollector)
            }
            FactType.BATTERY -> {
                DataCollector.stop(batteryDataCollector)
            }
            FactType.OPPO_STORE -> {
                DataCollector.stop(oppoStoreFenceCollector)
            }
            FactType.ATTRACTIONS -> {
                DataCollector.stop(attractionsFenceCollection)
            }
            FactType.TC_OPENID -> {
                DataCollector.stop(openIDCollector)
            }
            FactType.ODIN_LABEL ->{
                DataCollector.stop(deepThinkerLabel)
            }
            FactType.GAME_GIFT_HIGHLIGHT -> {
                DataCollector.stop(gameServiceDataCollector)
            }
            FactType.AWEME -> {
                DataCollector.stop(awemeDataCollector)
            }
            FactType.SATELLITE -> {
                DataCollector.stop(satelliteCallDataCollector)
            }
            FactType.CLONE_PHONE -> {
                DataCollector.stop(clonePhoneCollector)
            }
            FactType.NEW_DEVICE_GIFT -> {
                DataCollector.stop(newDeviceGiftCollector)
            }
            FactType.HOSPITAL ->{
                DataCollector.stop(hospitalDataCollector)
            }
            FactType.WAKEUP ->{
                DataCollector.stop(wakeUpDataCollector)
            }
            FactType.WIFI_AP_STATE ->{
                DataCollector.stop(apHotspotDataCollector)
            }
            FactType.ZEN_MODE ->{
                DataCollector.stop(zenModeDataCollector)
            }
            FactType.MSM_RECEIVER ->{
                DataCollector.stop(messageDataCollector)
            }
            FactType.MOBILE_CALL ->{
                DataCollector.stop(mobileCallDataCollector)
            }
            FactType.CAR_BLUETOOTH ->{
                DataCollector.stop(carKeyBluetoothDataCollector)
            }
            FactType.CAR_LINK -> {
                DataCollector.stop(carLinkDataCollector)
            }
            // Stopping passes only factName. That key alone picks which of the four memory scenes
            // ends.
            FactType.MOVIE_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "MOVIE_MEMORY")
                }
                memoryRecommendationDataCollector.stopCollect(data)
            }
            FactType.GROUP_BUYING_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "GROUP_BUYING_MEMORY")
                }
                memoryRecommendationDataCollector.stopCollect(data)
            }
            FactType.SCENIC_SPOT_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "SCENIC_SPOT_MEMORY")
                }
                memoryRecommendationDataCollector.stopCollect(data)
            }
            FactType.HOTEL_MEMORY -> {
                val data = Bundle().apply {
                    putString("factName", "HOTEL_MEMORY")
                }
                memoryRecommendationDataCollector.stopCollect(data)
            }
            FactType.HOTEL_ORDER -> {
                DataCollector.stop(hotelDataCollector)
            }
            FactType.LOCATION_WEATHER ->{
                DataCollector.stop(weatherDataCollector)
            }
            FactType.HOME_SPACE_SERVICE ->{
                DataCollector.stop(homeSpaceServiceDataCollector)
            }
            else -> {
                SceneUtils.warn("FactCollectorFacade", "panta-sugg-", "Unsupported type: $factType")
            }
        }
    }

    private fun doStopCollect(factType: FactType, bundle: Bundle) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "doStopCollect factType: $factType")
        when (factType) {
            FactType.LOCATION -> {
                locationCollector.stopCollect(bundle)
            }
            else -> {
                SceneUtils.warn("FactCollectorFacade", "panta-sugg-", "Unsupported type: $factType")
            }
        }
    }

    companion object {
        private const val TAG = "FactCollectorFacade"
        private const val STATE_MACHINE_NAME = "FactCollectorFacadeStateMachine"
        /**
         * Public so callers outside the class can trigger the transition. Only LowMemoryState acts
         * on it.
         */
        const val MESSAGE_TRANSITION_TO_HIGH_MEMORY_STATE = 1001
        private const val MESSAGE_START_COLLECT = 2000
        private const val MESSAGE_START_COLLECT_WITH_BUNDLE = 2001
        private const val MESSAGE_STOP_COLLECT = 3000
        private const val MESSAGE_STOP_COLLECT_WITH_BUNDLE = 3001
        private const val UNKNOWN_TYPE = -1
        /**
         * 1,800,000 ms of uptime.
         */
        private const val TIME_INTERVAL = 30L * 60L * 1000L
        private const val TIME_INTERVAL_15S = 15L * 1000L
        /**
         * Both delays are in milliseconds, as SystemClock.sleep expects.
         */
        private const val NORMAL_MODE_DELAY = 60L
        private const val TEST_MODE_DELAY = 100L
        private const val SCENE_TYPE = "sceneType"
        private const val FACT_NAME = "factName"
        private const val DOMESTIC = "domestic"
        private const val EXPORT = "export"
        /**
         * Volatile so the unsynchronized first read in getInstance sees a fully published
         * instance.
         */
        @Volatile
        private var INSTANCE: FactCollectorFacade? = null

        @JvmStatic
        fun getInstance(): FactCollectorFacade {
            val local = INSTANCE
            if (null != local) {
                return local
            }
            // Second check under the lock, so concurrent first callers build only one machine.
            synchronized(this) {
                var facade = INSTANCE
                if (null == facade) {
                    // Every state and collector call here runs on the looper of EventHub's handler
                    // thread.
                    facade = FactCollectorFacade(
                            STATE_MACHINE_NAME,
                            EventHub.Holder.INSTANCE.looper
                    )
                    // The machine is started before INSTANCE is set, so no caller can get an
                    // unstarted machine and send it messages.
                    facade.start()
                    INSTANCE = facade
                }
                return facade
            }
        }
    }

    /**
     * Reloads manual facts, then rebuilds the opush test records from persisted rows.
     */
    private fun reloadFact() {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "reloadFact")
        ManualFactAdapter.reloadManualFact()
        val manager = ManualOpushTestManager.Holder.INSTANCE
        SceneUtils.debug("ManualOpushTestManager", "reloadOpushTest")
        // Clearing first keeps records from a previous load from piling up with the rebuilt ones.
        ManualOpushTestManager.clear()
        val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
        // Only the read holds the database lock. The returned rows are walked after the lock is
        // released.
        val all = synchronized(persistent.database) {
            SceneUtils.debug("ContextAwarePersistent", "insertOpushTest")
            persistent.database.getOpushTestDao().getAll()
        }
        // A null result is only logged, and no record is rebuilt.
        if (all == null) {
            SceneUtils.debug("ManualOpushTestManager", "dataArray is null")
        } else {
            for (entity in all) {
                RegIdSyncer.run(SdpApplication.appContext, OpushTestRecord(manager, entity.batchId, entity.receivedTimestamp, entity.expireTimestamp))
            }
        }
    }

    /**
     * Only TOP_APP registers a callback. Every other SwitchType is silently ignored.
     */
    fun doRegister(type: SwitchType, appSwitchCallBack: AppSwitchCallBack){
        when(type){
            SwitchType.TOP_APP -> {
                // The cast holds because the lazy value comes from
                // AppSwitchDataCollector.getInstance().
                val collector = appSwitchDataCollector as AppSwitchDataCollector
                // This locks the same object as unRegister, so adds and removes on the callback
                // list never interleave.
                synchronized(collector){
                    collector.listeners.value.add(appSwitchCallBack)
                    SceneUtils.debug("DataCallback","addCallBack" + collector.listeners.value.size)
                }
            }
            else ->{}
        }
    }

    fun unRegister(type: SwitchType, appSwitchCallBack: AppSwitchCallBack){
        when(type){
            SwitchType.TOP_APP -> {
                val collector = appSwitchDataCollector as AppSwitchDataCollector
                synchronized(collector){
                    collector.listeners.value.remove(appSwitchCallBack)
                }
            }
            else -> {}
        }
    }

    /**
     * This only queues the request. The collector starts later on the state machine thread, and in
     * LowMemoryState most types wait until the transition.
     */
    fun startCollect(type: FactType) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "startCollect factType: $type")
        sendMessage(obtainMessage(MESSAGE_START_COLLECT, type))
    }

    fun stopCollect(type: FactType) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "stopCollect factType: $type")
        sendMessage(obtainMessage(MESSAGE_STOP_COLLECT, type))
    }

    /**
     * params travel in message.data and are read back by HighMemoryState.
     */
    fun startCollect(type: FactType, params: Bundle) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "startCollect factType: $type")
        val msg = obtainMessage(MESSAGE_START_COLLECT_WITH_BUNDLE, type)
        msg.data = params
        sendMessage(msg)
    }

    fun stopCollect(type: FactType, params: Bundle) {
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "stopCollect factType: $type")
        val msg = obtainMessage(MESSAGE_STOP_COLLECT_WITH_BUNDLE, type)
        msg.data = params
        sendMessage(msg)
    }

    /**
     * Runs on the caller's thread, outside the state machine. The fact store is initialized before
     * the two video collectors are set up and the four collectors below start.
     */
    fun initialization(){
        SceneUtils.debug("FactCollectorFacade", "panta-sugg-", "initialization")
        factStoreImpl.initialize()
        videoReplyCollector.init()
        videoReplySwitchCollector.init()
        // These four start regardless of memory state, and no FactType stop branch stops them.
        DataCollector.start(appSwitchDataCollector)
        DataCollector.start(senselessCollector)
        DataCollector.start(travelingDataCollector)
        DataCollector.start(instructionActivityDataCollector)
    }
}

/*
 * Runs the context-aware service's start-up work as a Runnable in two stages, chosen by taskId.
 * Stage 0 builds the knowledge and fact models and copies application configuration into shared
 * static fields. It then wires the permission, fence, adapter and statistics components and,
 * behind a feature flag, the recommendation, sorting and cloud-config components, and finally
 * schedules stage 1 on the event hub after a boot-dependent delay. Any other taskId runs the short
 * second stage, which posts an indexed task and binds the dynamic rule manager. Much of the work
 * is handed to the worker executor, coroutines or plain threads, so this method returns before
 * those pieces finish, and later steps read static values written earlier in the same run.
 */
package com.oplus.sdp.di

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.HandlerThread
import android.os.Messenger
import android.provider.Settings
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.oplus.apprecommend.config.mdp.AppRecommendConfigNotifier
import com.oplus.contextaware.sort.ServiceIdConfigManager
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.contextaware.sort.model.DataModel
import com.oplus.metis.OplusAppServicesManagerClient
import com.oplus.metis.v2.ContextAwareService
import com.oplus.metis.v2.common.FactType
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.metis.v2.factstore.datacollect.traffic.TrafficManagerAdapter
import com.oplus.metis.v2.mdp.AppConfigurationNotifier
import com.oplus.metis.v2.ontology.KnowledgeManager
import com.oplus.metis.v2.mdp.AssistantIntentNotifier
import com.oplus.metis.v2.mdp.CommercialNotifier
import com.oplus.metis.v2.mdp.DyRuleNotifier
import com.oplus.metis.v2.mdp.FactInputConfigNotifier
import com.oplus.metis.v2.mdp.IndividualNotifier
import com.oplus.metis.v2.mdp.MdpConfigNotifier
import com.oplus.metis.v2.mdp.MiragePackageNotifier
import com.oplus.metis.v2.mdp.NegativeScreenAttentionNotifier
import com.oplus.metis.v2.mdp.OperationsIntentNotifier
import com.oplus.metis.v2.mdp.PantanalIntentNotifier
import com.oplus.metis.v2.mdp.PantanalServiceNotifier
import com.oplus.metis.v2.mdp.PublicTransitConfigNotifier
import com.oplus.metis.v2.mdp.RecommendCloudSortTypeNotifier
import com.oplus.metis.v2.mdp.RuleNotifier
import com.oplus.metis.v2.mdp.SceneConfigNotifier
import com.oplus.metis.v2.mdp.SortingAlgorithmTypeNotifier
import com.oplus.metis.v2.dyrule.DyRuleManager
import com.oplus.sdp.dispatcher.DelayedDispatcher
import com.oplus.sdp.tasks.IndexedTask
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool
import com.oplus.metis.v2.scene.SceneEventNotifier
import com.oplus.metis.v2.scene.SceneTravellingAdapter
import com.oplus.metis.v2.thirdparty.alipay.AlipayAdapter
import com.oplus.metis.v2.thirdparty.alipay.CommonOrderAdapter
import com.oplus.metis.v2.thirdparty.appusagetime.AppUsageTimeAdapter
import com.oplus.metis.v2.thirdparty.baidu.BaiduMapAdapter
import com.oplus.metis.v2.thirdparty.breeno.NewBreenoAdapter
import com.oplus.metis.v2.thirdparty.content.ContentServiceAdapter
import com.oplus.metis.v2.thirdparty.health.HealthAdapter
import com.oplus.metis.v2.thirdparty.intent.IntentAdapter
import com.oplus.metis.v2.thirdparty.lifeservice.DepartureReminderAdapter
import com.oplus.metis.v2.thirdparty.manual.ManualCardControlAdapter
import com.oplus.metis.v2.thirdparty.manual.ManualCardRevocationAdapter
import com.oplus.metis.v2.thirdparty.manual.ManualFactAdapter
import com.oplus.metis.v2.thirdparty.meituan.MeituanAdapter
import com.oplus.metis.v2.thirdparty.metis.ExpressServiceAdapter
import com.oplus.metis.v2.thirdparty.metis.HotelRecommendAdapter
import com.oplus.metis.v2.thirdparty.redbook.RedBookAdapter
import com.oplus.metis.v2.thirdparty.simulate.SimulateAdapter
import com.oplus.metis.v2.thirdparty.traveling.TravelingAdapter
import com.oplus.metis.v2.thirdparty.upgrade.JointUpgradeAdapter
import com.oplus.metis.v2.thirdparty.weather.WeatherAdapter
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.crash.CrashHandler
import com.oplus.metis.v2.util.FeatureUtil
import com.oplus.sdp.adapter.AdapterInitTask
import com.oplus.sdp.adapter.AdapterRegistry
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.baidutrigger.MdpTriggerManager
import com.oplus.sdp.baidutrigger.MdpTriggerReceiver
import com.oplus.sdp.breeno.BreenoSwitchHolder
import com.oplus.sdp.broadcast2.IntentReceiver
import com.oplus.sdp.cards.CardAdapter
import com.oplus.sdp.cardsettings.CardSettingsProvider
import com.oplus.sdp.push.StartGuard
import com.oplus.sdp.push.PushConnector
import com.oplus.sdp.contextrecommend.ContextRecommendManager
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.crypto.InitTask
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.PackageUtils
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.crypto.RomInfo
import com.oplus.sdp.cardcache.BackgroundTask
import com.oplus.sdp.devicestate.DeviceStateAdapter
import com.oplus.sdp.dispatch.Outlines
import com.oplus.sdp.dispatch.TaskRunnable
import com.oplus.sdp.backpress.RunnableDispatcher
import com.oplus.sdp.events.EventAdapter
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.fence5.FenceEventManager
import com.oplus.sdp.homespace.HomeSpaceAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.oplus.sdp.intentmodule.IntentModuleInitJob
import com.oplus.sdp.linker.FactClientTask
import com.oplus.sdp.localfact.LocalEventAdapter
import com.oplus.sdp.localfact.LocalFactAdapter
import com.oplus.sdp.mdp.MdpConnector
import com.oplus.sdp.mdp.MdpRecordTicker
import com.oplus.sdp.appdied.AppDiedTask
import com.oplus.sdp.mdpsync.ProviderManager
import com.oplus.sdp.aweme.AwemeAdapter
import com.oplus.sdp.orders.OrderAdapter
import com.oplus.sdp.orders.OrderStateAdapter
import com.oplus.sdp.pantanal.IntentConfigLoadTask
import com.oplus.sdp.intent7.IntentConfigManager
import com.oplus.sdp.intent7.LocalSceneIntentLoader
import com.oplus.sdp.pantanalscene.PantanalSceneManager
import com.oplus.sdp.permission.PermissionModule
import com.oplus.sdp.preload.PreloadAdapter
import com.oplus.sdp.decision.DecisionAlgorithmManager
import com.oplus.sdp.recommend2.PhoneDataCollect
import com.oplus.sdp.recommend2.RecommendSort
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.sceneservice.SceneServiceConfig
import com.oplus.sdp.scenicorder.ScenicOrderAdapter
import com.oplus.sdp.sellmode.ModeLifecycle
import com.oplus.sdp.sellmode.SellModeV27Manager
import com.oplus.sdp.sellmode.SellModeV34Manager
import com.oplus.sdp.settings.SecureSettingsWatcher
import com.oplus.sdp.sortconfig.DefaultServiceDataCollector
import com.oplus.sdp.sortconfig.LocalServiceConfigLoader
import com.oplus.sdp.apprecommend2.NegativeScreenConfigManager
import com.oplus.sdp.apprecommend2.LocalConfigLoader
import com.oplus.sdp.sortconfig.ServiceIdDefaults
import com.oplus.sdp.sortconfig.SortConfigInitMarker
import com.oplus.sdp.sortconfig.SortConfigLoadTask
import com.oplus.sdp.sortconfig.SortConfigManager
import com.oplus.sdp.sortconfig.SortUtils
import com.oplus.sdp.sortlistener.SortListenerHolder
import com.oplus.sdp.stats.DcsStatsUtil
import com.oplus.wrapper.os.SystemProperties
import com.oplus.sdp.tickets.TicketAdapter
import com.oplus.sdp.track.TrackApi
import com.oplus.sdp.track.TrackConfig
import com.oplus.sdp.outboundtravel.OutboundTravelAdapter
import com.oplus.sdp.trips.TripStateAdapter
import com.oplus.sdp.eventhub.EventHubBus
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.lang.reflect.Method
import java.nio.charset.StandardCharsets

/**
 * taskId picks the stage: 0 runs the full first-stage setup and any other value runs the second
 * stage. Stage 0 creates the follow-up instance itself with taskId 1, so callers only need to
 * start it with 0.
 */
class ServiceInitTask(val service: ContextAwareService, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                // The same event hub instance is used at the end of stage 0 to schedule stage 1.
                val scheduler = EventHubBus.Holder.INSTANCE
                scheduler.post(RunnableDispatcher(service, 12))
                KnowledgeManager.getInstance().initModel(service.getApplicationContext())
                KnowledgeManager.getInstance().initInfModel()
                // FactManager is initialized after both knowledge models and before getFactClient
                // here and getMainFactSupplier further down ask it for clients and suppliers.
                FactManager.getInstance().init()
                // Configuration is copied into SdpApplication statics. syncIntervalSeconds written
                // here is read later as MdpConnector.recordThreshold, so these assignments must
                // stay ahead of the connector block.
                SdpApplication.lastCheckTime = AppConfigUtil.loadApplicationConfiguration().getDefaultTime()
                AppConfigUtil.loadApplicationConfiguration().getMdpRandomTime()
                SdpApplication.syncIntervalSeconds = AppConfigUtil.loadApplicationConfiguration().getMdpAutoUpdateInterval()
                SdpApplication.timeoutMillis = AppConfigUtil.loadApplicationConfiguration().getRecommendAppInterval()
                SdpApplication.maxRecords = AppConfigUtil.loadApplicationConfiguration().getRecommendAppThreshold()
                // The fact client is looked up by package name. When none is returned nothing is
                // scheduled; otherwise FactClientTask is posted to run after 180000 ms, which is
                // three minutes.
                val factClient = FactManager.getInstance().getFactClient("com.oplus.linker")
                if (factClient != null) {
                    scheduler.postDelayed(FactClientTask(factClient, 7), 180000L)
                }
                // The module is stored on the service before its fields are filled in, so the
                // service holds a partly set-up module until the end of this block.
                val permissionModule = PermissionModule(service.getApplicationContext())
                service.permissionModule = permissionModule
                // The alarm service is fetched by its string name and cast to a nullable type, so
                // a missing service leaves alarmManager null instead of throwing.
                permissionModule.alarmManager = permissionModule.context.getSystemService("alarm") as AlarmManager?
                val permissionIntent = Intent()
                permissionIntent.setAction("oplus.metis.action.ACTION_GET_OTHER_MODULE_PERMISSION")
                permissionIntent.setPackage(permissionModule.context.getPackageName())
                permissionModule.pendingIntentOn = PendingIntent.getBroadcast(permissionModule.context, 0, permissionIntent, 335544320)
                val switchIntent = Intent()
                switchIntent.setAction("oplus.metis.action.ACTION_GET_OTHER_MODULE_SWITCH")
                switchIntent.setPackage(permissionModule.context.getPackageName())
                permissionModule.pendingIntentOff = PendingIntent.getBroadcast(permissionModule.context, 0, switchIntent, 335544320)
                // The listener is subscribed before the status is read, so a change made after the
                // read is still delivered. When the master switch is already on, the TaskRunnable
                // is run on the worker at once instead of waiting for a change.
                permissionModule.permissionSwitch.subscribeMasterSwitch(permissionModule.masterSwitchListener)
                if (permissionModule.permissionSwitch.getMasterSwitchStatus()) {
                    TaskExecutor.Holder.INSTANCE.worker.execute(TaskRunnable(permissionModule, 15))
                }
                val context = SdpApplication.appContext
                // The receiver is constructed only when the secure debug_switch setting reads 1,
                // and a missing setting also counts as 1 here.
                if (Settings.Secure.getInt(context.getContentResolver(), "debug_switch", 1) == 1) {
                    IntentReceiver()
                }
                Logger2.debug("ContextAwareDebug", "init: ", Settings.Secure.getInt(context.getContentResolver(), "debug_switch", 0))

                // Four listeners are stored under string keys. Reading each `$delegate`.value
                // forces the lazy property to be created now.
                val fenceManager = FenceEventManager()
                fenceManager.fenceListeners.put("Location", fenceManager.`locationFence$delegate`.value as FenceEventManager.FenceListener)
                fenceManager.fenceListeners.put("ScenesIdentify", fenceManager.`sceneIdentify$delegate`.value as FenceEventManager.FenceListener)
                fenceManager.fenceListeners.put("Residence", fenceManager.`fenceConfigListener$delegate`.value as FenceEventManager.FenceListener)
                fenceManager.fenceListeners.put("BoundlessLocation", fenceManager.`boundlessLocationListener$delegate`.value as FenceEventManager.FenceListener)
                // The mock-fence receiver goes through LocalBroadcastManager, so only in-process
                // broadcasts with this action reach it. The receiver is assigned before
                // registration because the !! below would throw on null.
                val filter = IntentFilter()
                filter.addAction("com.oplus.action.MOCK_OPLUS_FENCE_DATA")
                fenceManager.receiver = fenceManager.FenceEventReceiver()
                val fenceContext = fenceManager.`context$delegate`.value as Context
                LocalBroadcastManager.getInstance(fenceContext).registerReceiver(fenceManager.receiver!!, filter)

                Logger2.info("ContextAwareIntentModule", "init")
                // The intent module's setup runs in a GlobalScope coroutine on Dispatchers.IO. It
                // is therefore not tied to the service's lifetime and runs concurrently with the
                // rest of this method.
                GlobalScope.launch(Dispatchers.IO, block = IntentModuleInitJob(null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                AppUsageTimeAdapter.INSTANCE.init()
                HealthAdapter.init()
                // Adapters either start themselves through init() or are handed to the shared
                // registry. Registered ones are started together once all registrations are done.
                val adapterRegistry = AdapterRegistry.Holder.INSTANCE
                adapterRegistry.register(LocalFactAdapter)
                adapterRegistry.register(DeviceStateAdapter)
                adapterRegistry.register(LocalEventAdapter)
                SimulateAdapter.INSTANCE.init()
                WeatherAdapter.INSTANCE.init()
                TrafficManagerAdapter.INSTANCE.init()
                Logger2.debug("ExpressServiceAdapter", "init>>")
                adapterRegistry.register(ExpressServiceAdapter)
                // Express timing values are copied from configuration. The last-enter timestamp is
                // read back from preferences and is 0 when it was never saved.
                ExpressServiceAdapter.expressGetStartTime = AppConfigUtil.loadApplicationConfiguration().getExpressGetStartTime()
                ExpressServiceAdapter.expressGetEndTime = AppConfigUtil.loadApplicationConfiguration().getExpressGetEndTime()
                ExpressServiceAdapter.utraceInterval = AppConfigUtil.loadApplicationConfiguration().getExpressUtraceInternal()
                ExpressServiceAdapter.lastEnterTimestamp = PreferenceUtils.getLong2(SdpApplication.appContext, "utrace_express_last_enter_timestamp", 0L)
                // When the debug.metis.time_task property equals "test" in any letter case, the
                // fetch interval is fixed at 120000 ms; otherwise it comes from configuration.
                val timeTaskMode = SystemProperties.get("debug.metis.time_task")
                val expressInterval = if (timeTaskMode != null && timeTaskMode.equals("test", ignoreCase = true)) { 120000L } else { AppConfigUtil.loadApplicationConfiguration().getExpressGetInternal() }
                ExpressServiceAdapter.expressGetInterval = expressInterval
                // The offset is drawn uniformly from 0 until the interval. For example, an
                // interval of 120000 gives an offset from 0 to 119999. An interval of 0 or less
                // makes the range empty, and random() then throws NoSuchElementException.
                ExpressServiceAdapter.randomOffset = (0 until expressInterval).random()
                // The hasListener check keeps the adapter from being added twice if this path runs
                // again.
                if (!CallbackRegistry.instance.value.hasListener(ExpressServiceAdapter)) {
                    CallbackRegistry.instance.value.addListener(ExpressServiceAdapter)
                }
                TravelingAdapter.init()
                Logger2.debug("ScenicOrderAdapter", "ScenicOrderAdapter init")
                adapterRegistry.register(ScenicOrderAdapter.INSTANCE)
                IntentAdapter.init()
                Logger2.debug("MapAdapter", "init")
                adapterRegistry.register(BaiduMapAdapter)
                MeituanAdapter.init()
                adapterRegistry.register(OrderAdapter)
                // The hotel-order topic is subscribed before the hotel recommendation adapter is
                // registered.
                SceneServiceConfig.subscribe("com.coloros.sceneservice", "hotelOrder")
                adapterRegistry.register(HotelRecommendAdapter.INSTANCE)
                JointUpgradeAdapter.INSTANCE.init()
                adapterRegistry.register(CardAdapter)
                adapterRegistry.register(TicketAdapter)
                adapterRegistry.register(OutboundTravelAdapter.instance)
                Logger2.debug("HomeSpaceAdapter", "init")
                adapterRegistry.register(HomeSpaceAdapter)
                adapterRegistry.register(TripStateAdapter)
                AlipayAdapter.init()
                Logger2.debug("CommonOrderAdapter", " CommonOrderAdapter init")
                adapterRegistry.register(CommonOrderAdapter)
                RedBookAdapter.INSTANCE.init()
                adapterRegistry.register(AwemeAdapter)
                NewBreenoAdapter.init()
                adapterRegistry.register(OrderStateAdapter)
                // The manual fact, card control and card revocation adapters start themselves
                // here. ManualFactAdapter is touched again later, when user labels are reloaded
                // inside the recommendation block.
                ManualFactAdapter.init()
                ManualCardControlAdapter.init()
                ManualCardRevocationAdapter.init()
                DepartureReminderAdapter.init()
                ContentServiceAdapter.init()
                adapterRegistry.register(EventAdapter)
                PreloadAdapter.init()
                // When any adapter is pending in the registry after the calls above, a single
                // AdapterInitTask on the worker receives the whole registry. When none are
                // pending, nothing is scheduled.
                if (adapterRegistry.pendingAdapters.isNotEmpty()) {
                    TaskExecutor.Holder.INSTANCE.worker.execute(AdapterInitTask(adapterRegistry))
                }

                // Tracking is set up only when the stats utility holds a context. The app name
                // falls back to a fixed default when the label lookup throws, and any Exception is
                // caught here, not just NameNotFoundException.
                val statsUtil = DcsStatsUtil.getInstance(service.getApplicationContext())
                val statsContext = statsUtil.context
                if (statsContext == null) {
                    Log.w("DcsStatsUtil", "context is null")
                } else {
                    var appName = "Metis"
                    try {
                        appName = statsContext.getPackageManager().getApplicationLabel(statsContext.getApplicationInfo()).toString()
                        Log.d("DcsStatsUtil", "appName = " + appName)
                    } catch (e: Exception) {
                        Log.i("DcsStatsUtil", "getAppName: NameNotFoundException")
                    }
                    // TrackApi.init receives the application context plus a config built from the
                    // app label and package name.
                    val trackContext = statsContext.getApplicationContext()
                    val builder = TrackConfig.Builder()
                    builder.appName = appName
                    builder.packageName = statsContext.getPackageName()
                    TrackApi.init(trackContext, TrackConfig(builder))
                }

                // The whole recommendation, sorting and connector block runs only when
                // isEnableUbiquitous2 is true. The same flag is read again later for the
                // background tasks and the cloud-config units.
                if (FeatureUtil.isEnableUbiquitous2()) {
                    val recommendManager = ContextRecommendManager.instance.value
                    // The label-change listener is told about changes to any of the three secure
                    // setting keys.
                    SecureSettingsWatcher.watch(SortUtils.asList(arrayOf("M_ContextRecommendation_Enable",
                            "M_ContextRecommendation_Enable_New", "M_AppSugShortcutSwitch")), recommendManager.labelChangeListener)
                    // In the test environment, where debug.metis.recommend.env equals "test" in
                    // any case, two BackgroundTasks are queued after 180000 ms and envMode is set
                    // to 1. Otherwise envMode is left as it was.
                    val recommendEnv = SystemProperties.get("debug.metis.recommend.env")
                    if (recommendEnv != null && recommendEnv.equals("test", ignoreCase = true)) {
                        val executor = TaskExecutor.Holder.INSTANCE.worker
                        executor.executeDelayed(BackgroundTask(2), 180000L)
                        executor.executeDelayed(BackgroundTask(5), 180000L)
                        recommendManager.envMode = 1
                    }
                    // User labels are reloaded after the settings watcher is attached and the
                    // test-environment setup is done.
                    ManualFactAdapter.reloadUserLabel()

                    val connectorContext = service.getApplicationContext()
                    // getAndSet(true) returns the previous value, so only the first caller in the
                    // process runs this block. For example, the first call sees false and
                    // proceeds, and every later call sees true and only logs.
                    if (!StartGuard.started.getAndSet(true)) {
                        Log.d("DataCon-DataConnector", "mdp and push init start ...")
                        Log.d("DataCon-MdpConnector", "init mdp test env mode: 0")
                        // recordThreshold comes from syncIntervalSeconds, which was set at the top
                        // of stage 0. AppDiedTask runs after MdpConnector.timeoutMs, and
                        // lastRecordTimeMs records the current time before the record ticker is
                        // registered.
                        MdpConnector.recordThreshold = SdpApplication.syncIntervalSeconds.toLong()
                        Log.d("DataCon-MdpConnector", "scheduleOnFixRate intervalTime: " + MdpConnector.recordThreshold)
                        TaskExecutor.Holder.INSTANCE.worker.executeDelayed(AppDiedTask(0, 2, connectorContext), MdpConnector.timeoutMs)
                        MdpConnector.lastRecordTimeMs = System.currentTimeMillis()
                        CallbackRegistry.instance.value.addListener(MdpRecordTicker(connectorContext))
                        PushConnector.init(connectorContext)
                    } else {
                        Log.d("DataCon-DataConnector", "it has been inited already")
                    }

                    val sortContext = service.getApplicationContext()
                    RecommendSort.getInstance()
                    if (sortContext == null) {
                        Logger2.warn("RecommendSort", "context is null")
                    } else {
                        // The ROM version is the first line of getprop output. It stays "" when
                        // the command throws IOException, and becomes null when the output is
                        // empty.
                        var romVersion: String? = ""
                        try {
                            val process = Runtime.getRuntime().exec("getprop ro.build.version.oplusrom")
                            if (process != null) {
                                val reader = BufferedReader(InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))
                                romVersion = reader.readLine()
                                reader.close()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        // RomInfo.romVersion is written only in this branch, so with a null
                        // context it keeps any earlier value. The sell-mode choice below compares
                        // against it, so this write must happen first.
                        RomInfo.romVersion = romVersion
                        SortUtils.init(sortContext)
                        // InitTask runs on a new plain thread rather than the worker executor, so
                        // it proceeds concurrently with the remaining setup.
                        Thread(InitTask(sortContext, 0)).start()
                        RecommendSort.appContext = sortContext
                        // The versionCode of the queried package becomes -1 when the package is
                        // missing. aiUnitMode is true only from 400001 upward: 400001 gives true,
                        // while 400000 and -1 give false.
                        val versionCode = try {
                            sortContext.getPackageManager().getPackageInfo("com.oplus.aiunit", 0).versionCode
                        } catch (e: PackageManager.NameNotFoundException) {
                            Logger2.error("AIUtil", "getVersionCode err, no package: com.oplus.aiunit.")
                            -1
                        }
                        RecommendSort.aiUnitMode = versionCode >= 400001
                    }
                    // The algorithm is registered even when the context was null and the sort
                    // setup above was skipped.
                    DecisionAlgorithmManager.getInstance().registerAlgorithm(RecommendSort.getInstance())
                    PhoneDataCollect.factSupplier = FactManager.getInstance().getMainFactSupplier()
                    // The sell-mode manager is chosen by exact string match. "V13.1.0" selects the
                    // V27 manager, "V15.0.0" or "V15.0.1" selects the V34 manager, and any other
                    // value, including "" or null, selects none. init() here is paired with
                    // reset() at the end of this flag block.
                    val sellModeManager: ModeLifecycle? = if (RomInfo.romVersion == "V13.1.0") {
                        SellModeV27Manager.SingletonHolder.instance
                    } else if (RomInfo.romVersion != "V15.0.0" && RomInfo.romVersion != "V15.0.1") {
                        null
                    } else {
                        SellModeV34Manager.SingletonHolder.instance
                    }
                    if (sellModeManager != null) {
                        sellModeManager.init()
                    }

                    // The "package" data scheme is needed because package-removed broadcasts carry
                    // a package: URI, and a filter without it would not match them. The receiver
                    // is registered with a required sender permission, and isInitialized is set
                    // only after registration.
                    val packageFilter = IntentFilter()
                    packageFilter.addAction("android.intent.action.PACKAGE_REMOVED")
                    packageFilter.addDataScheme("package")
                    // Flag 2 registers the receiver as exported.
                    SdpApplication.appContext.registerReceiver(PackageUtils.packageRemovedReceiver, packageFilter,
                            "oppo.permission.OPPO_COMPONENT_SAFE", null, 2)
                    PackageUtils.isInitialized = true
                    // The trigger receiver is created once and reused on later runs. It listens
                    // for the three map actions and is registered with the same flag value as the
                    // package receiver.
                    val triggerManager = MdpTriggerManager.instance
                    if (triggerManager.receiver == null) {
                        triggerManager.receiver = MdpTriggerReceiver()
                    }
                    val baiduFilter = IntentFilter()
                    baiduFilter.addAction("com.baidu.baidumaps.extwalkinfo")
                    baiduFilter.addAction("com.baidu.baidumaps.extcarorderinfo")
                    baiduFilter.addAction("com.baidu.baidumaps.extcarinfo")
                    SdpApplication.appContext.registerReceiver(triggerManager.receiver, baiduFilter, 2)

                    // Sort setup runs only when getInstance returns a manager. Otherwise only the
                    // app-services client's initialize is called.
                    val sortManager = SortAlgorithmManager.getInstance(service.getApplicationContext())
                    if (sortManager != null) {
                        val breenoSwitch = BreenoSwitchHolder.INSTANCE
                        val pkgChangedListener = ProviderManager.instance.pkgChangedListener
                        Logger2.debug("SortAlgorithmManager", "register observers, wait until config loaded by other thread")
                        val switchManager = sortManager.switchManager
                        // The switch is attached only when the holder is non-null and the switch
                        // manager supports it. sortManager is then subscribed to both master and
                        // sub-domain changes. subSwitchMap is filled from the current status only
                        // while it is still empty, so an existing map is kept.
                        if (breenoSwitch != null) {
                            Logger2.debug("IntentSwitchManager",
                                    "subscribeBreenoSwitch isSupportSwitchFromBreeno = " + switchManager.isSupportSwitchFromBreeno)
                            if (switchManager.isSupportSwitchFromBreeno) {
                                switchManager.breenoSwitch = breenoSwitch
                                breenoSwitch.subscribeMasterSwitch(sortManager)
                                switchManager.breenoSwitch.subscribeSubDomainSwitch(sortManager)
                                if (switchManager.subSwitchMap.isEmpty()) {
                                    switchManager.subSwitchMap = switchManager.breenoSwitch.getSubDomainSwitchStatus(null)
                                }
                                Logger2.debug("IntentSwitchManager",
                                        "subscribeBreenoSwitch mBreenoSubSwitchMap = " + switchManager.subSwitchMap.toString())
                            }
                        } else {
                            Logger2.warn("IntentSwitchManager", "subscribeBreenoSwitch the parameter is invalid.")
                        }
                        Logger2.debug("SortAlgorithmManager", "registerIProviderPkgChangedListener")
                        // The package-changed listener and the config listener are attached before
                        // the intent config loads are started below.
                        sortManager.providerPkgChangedListener = pkgChangedListener
                        IntentConfigManager.instance.addListener(sortManager.configListener)
                        val intentManager = IntentConfigManager.instance
                        Logger2.debug("PantanalIntentManager", "init")
                        // The context is set before the load tasks are built around intentManager.
                        // Each runNamedTask call holds intentManager's monitor for as long as that
                        // call lasts.
                        intentManager.context = sortManager.appContext.getApplicationContext()
                        synchronized(intentManager) {
                            CloseUtils.runNamedTask("PantanalIntentManager.loadLocalIntentConfigJson", IntentConfigLoadTask(intentManager), 23)
                        }
                        synchronized(intentManager) {
                            CloseUtils.runNamedTask("PantanalIntentManager.lodLocalSceneIntentConfig", LocalSceneIntentLoader(intentManager), 23)
                        }
                        if (Outlines.isTrue(true)) {
                            val sceneManager = PantanalSceneManager.instanceLazy.value
                            val sceneContext = sortManager.appContext
                            Logger2.debug("PantanalSceneManager", "init")
                            // The scene manager's context is set before loadConfig is called.
                            sceneManager.context = sceneContext.getApplicationContext()
                            sceneManager.loadConfig()
                        }

                        val configManager = ServiceIdConfigManager.getInstance()
                        configManager.context = sortManager.appContext.getApplicationContext()
                        if (configManager.context == null) {
                            Logger2.error("ServiceIdConfigManager", "init error, context is null")
                        } else {
                            // The HandlerThread is started before getLooper, since a looper exists
                            // only once the thread runs. The handler is bound to that looper and
                            // to configManager.
                            val thread = HandlerThread("ServiceIdConfigManager")
                            thread.start()
                            val looper = thread.getLooper()
                            val handler = ServiceIdConfigManager.ReplyHandler(looper, configManager)
                            Messenger(handler)
                            val serviceIdMap = configManager.serviceIdMap
                            // Defaults are seeded by pairing keys[i] with ids[i] at the same
                            // index, so ids must be at least as long as keys. The logged map shows
                            // the state before LocalServiceConfigLoader runs.
                            for (i in ServiceIdDefaults.keys.indices) {
                                serviceIdMap.put(ServiceIdDefaults.keys[i], ServiceIdDefaults.ids[i])
                            }
                            Logger2.debug("ServiceIdConfigManager", "init load config, before: " + configManager.serviceIdMap)
                            val loadContext = configManager.context!!
                            CloseUtils.runNamedTask("loadLocalServiceConfig", LocalServiceConfigLoader(configManager, loadContext), 23)
                        }

                        val sortConfigManager = SortConfigManager.instanceLazy.value
                        val sortConfigContext = sortManager.appContext.getApplicationContext()
                        if (sortConfigContext == null) {
                            Logger2.error(SortConfigManager.TAG, "init error, context is null")
                        } else {
                            // The task name is the name of the method that encloses the marker
                            // class, or null when it has no enclosing method. The negative-screen
                            // config load below is named the same way.
                            val enclosingMethod: Method? = SortConfigInitMarker::class.java.getEnclosingMethod()
                            CloseUtils.runNamedTask(enclosingMethod?.getName(), SortConfigLoadTask(sortConfigManager, sortConfigContext), 23)
                        }

                        val attentionManager = NegativeScreenConfigManager.instance.value
                        val attentionContext = sortManager.appContext.getApplicationContext()
                        if (attentionContext == null) {
                            Logger2.error("NegativeScreenAttentionManager", "init error, context is null")
                        } else {
                            val enclosingMethod: Method? = LocalConfigLoader::class.java.getEnclosingMethod()
                            CloseUtils.runNamedTask(enclosingMethod?.getName(), LocalConfigLoader(attentionManager, attentionContext), 23)
                        }

                        // The context, data model and select-intent map are assigned before the
                        // stored selection is parsed.
                        val collector = DefaultServiceDataCollector.instanceLazy.value
                        val collectorBaseContext = sortManager.appContext
                        val dataModel: DataModel = sortManager.dataModel
                        val selectServiceIntentMap = SortAlgorithmManager.dtIntentLazy.value.getSelectServiceIntentMap()
                        val collectorContext = collectorBaseContext.getApplicationContext()
                        collector.context = collectorContext
                        collector.dataModel = dataModel
                        collector.selectServiceIntentMap = selectServiceIntentMap
                        // The saved selection is read once here. The observer is then registered
                        // on the same key's URI with notifyForDescendants true, so later changes
                        // there or under child URIs reach collector.observer. Registration is
                        // skipped when the context or resolver is null.
                        val selectConfig = CardSettingsProvider.getString(collectorContext?.getContentResolver(),
                                "group_card_user_selected_config")
                        Logger2.debug("DefaultServiceDataCollector", "init >>> selectConfig: " + selectConfig)
                        collector.parseSelectConfig(selectConfig)
                        val uri = Uri.withAppendedPath(CardSettingsProvider.contentUri, "group_card_user_selected_config")
                        val observerContext = collector.context
                        if (observerContext != null) {
                            val contentResolver = observerContext.getContentResolver()
                            if (contentResolver != null) {
                                contentResolver.registerContentObserver(uri, true, collector.observer)
                            }
                        }
                        Logger2.debug("DefaultServiceDataCollector", "registerContentObserver userSelectedServiceUri: " + uri)
                        // initDependencies runs after all config loads have been submitted, and
                        // the sort result listener is published to SortListenerHolder last.
                        sortManager.initDependencies()
                        SortListenerHolder.listener = sortManager.sortResultListener
                    } else {
                        OplusAppServicesManagerClient.initialize()
                    }
                    if (sellModeManager != null) {
                        sellModeManager.reset()
                    }
                }
                // The fact collector is initialized before basic fact collection starts. The
                // default uncaught exception handler is replaced only after all of the above, so
                // failures earlier in this method go to whatever handler was installed before.
                FactCollectorFacade.getInstance().initialization()
                FactCollectorFacade.getInstance().startCollect(FactType.BASIC_FACT_TYPE)
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
                Logger2.info("ContextAwareService", "isEnableUbiquitous2: " + FeatureUtil.isEnableUbiquitous2())
                if (FeatureUtil.isEnableUbiquitous2()) {
                    val executor = TaskExecutor.Holder.INSTANCE.worker
                    // With the flag on, BackgroundTask 4 runs on the worker after 15000 ms and
                    // BackgroundTask 1 after 20000 ms.
                    executor.executeDelayed(BackgroundTask(4), 15000L)
                    executor.executeDelayed(BackgroundTask(1), 20000L)
                }
                RusNotifyUpdateTool.ruleSource = AppConfigUtil.loadApplicationConfiguration().getRuleSource()
                RusNotifyUpdateTool.rusUpdateInterval = AppConfigUtil.loadApplicationConfiguration().getRusUpdateInterval()
                Logger2.info("ContextAwareService", "onCreate ruleSource = " + RusNotifyUpdateTool.ruleSource)
                Logger2.info("ContextAwareService", "onCreate rusUpdateInterval = " + RusNotifyUpdateTool.rusUpdateInterval)
                // Stage 1 is scheduled here. On a slow boot it runs 10000 ms later, and otherwise
                // 3000 ms later.
                EventHubBus.Holder.INSTANCE.postDelayed(ServiceInitTask(service, 1), if (SdpApplication.isSlowBoot) 10000L else 3000L)

                if (FeatureUtil.isEnableUbiquitous2()) {
                    // Each cloud-config unit ties a config name to a notifier, with a number and a
                    // flag passed on unchanged to MdpConnector. One MiragePackageNotifier serves
                    // five units and one PublicTransitConfigNotifier serves two. Each
                    // AppRecommendConfigNotifier, RuleNotifier and SceneConfigNotifier unit gets
                    // its own instance.
                    MdpConnector.addMdpUnit("mdp-toggle-config__json", 6, MdpConfigNotifier(), false)
                    MdpConnector.addMdpUnit("rule-config__json", 3, RuleNotifier(), false)
                    MdpConnector.addMdpUnit("dy-rule-config__json", 5, DyRuleNotifier(), false)
                    MdpConnector.addMdpUnit("config__json", 1, FactInputConfigNotifier(), false)
                    val mirageNotifier = MiragePackageNotifier()
                    MdpConnector.addMdpUnit("pc-connect-mirage-packages__json", 1, mirageNotifier, false)
                    MdpConnector.addMdpUnit("pad-mirage-packages__json", 1, mirageNotifier, false)
                    MdpConnector.addMdpUnit("pad-relay-packages__json", 1, mirageNotifier, false)
                    MdpConnector.addMdpUnit("pad-delay-relay-packages__json", 1, mirageNotifier, false)
                    MdpConnector.addMdpUnit("pad-mirage-activities__json", 1, mirageNotifier, false)
                    val transitNotifier = PublicTransitConfigNotifier()
                    MdpConnector.addMdpUnit("public_transit_metro_config__json", 1, transitNotifier, false)
                    MdpConnector.addMdpUnit("public_transit_bus_config__json", 1, transitNotifier, false)
                    MdpConnector.addMdpUnit("pantanal-intent", 1, PantanalIntentNotifier(), true)
                    MdpConnector.addMdpUnit("pantanal-service", 1, PantanalServiceNotifier(), true)
                    MdpConnector.addMdpUnit("operations-intent", 1, OperationsIntentNotifier(), true)
                    MdpConnector.addMdpUnit("sorting_algorithm_type", 2, SortingAlgorithmTypeNotifier(service.getApplicationContext()), true)
                    service.getApplicationContext()
                    MdpConnector.addMdpUnit("recommend_sort_type", 2, RecommendCloudSortTypeNotifier(), false)
                    MdpConnector.addMdpUnit("commercial__json", 1, CommercialNotifier(), true)
                    MdpConnector.addMdpUnit("individual_intent_threshold", 2, IndividualNotifier(), true)
                    MdpConnector.addMdpUnit("negative-screen-attention-intent__json", 1, NegativeScreenAttentionNotifier(), true)
                    MdpConnector.addMdpUnit("scene_intent_config__json", 1, SceneConfigNotifier(), false)
                    MdpConnector.addMdpUnit("scene-config__json", 1, SceneConfigNotifier(), false)
                    MdpConnector.addMdpUnit("assistant-intent__json", 1, AssistantIntentNotifier(), false)
                    MdpConnector.addMdpUnit("app-adv-activation-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("app-adv-new-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("app-adv-cpc-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("app-cloud-rate-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("app-adv-ctr-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("app-shortcut-config__json", 1, AppRecommendConfigNotifier(), false)
                    MdpConnector.addMdpUnit("switch-map__json", 1, RuleNotifier(), false)
                    MdpConnector.addMdpUnit("metro-cell__json", 1, RuleNotifier(), false)
                    MdpConnector.addMdpUnit("application-configuration__json", 1, AppConfigurationNotifier(), false)
                }
                // When the feature is supported, the saved scene list and travelling intents are
                // restored, as the last step of stage 0.
                if (MetisUtils.isFeatureSupported()) {
                    SceneEventNotifier.recoverSceneList()
                    SceneTravellingAdapter.recoverTravellingIntents()
                }
            }
            else -> {
                // This is the second stage, run for any taskId other than 0. It posts
                // IndexedTask(2) to the delayed dispatcher and then binds the dynamic rule manager
                // to the service.
                DelayedDispatcher.INSTANCE.post(IndexedTask(2))
                DyRuleManager.getInstance().bind(service)
            }
        }
    }
}

/*
 * Runs one of many unrelated deferred actions, chosen by an integer task id, so that a single
 * Runnable class can carry each action along with the object it acts on. A caller builds it with a
 * target and an id, then hands it to whatever runs Runnables. When it runs, it casts target to the
 * type that id expects and performs that step, so a mismatched pair fails with ClassCastException
 * only at run time. The class keeps no state between runs: each branch touches only its target and
 * the shared singletons it names. Any id outside 0 to 24 treats the target as an Iterator.
 */
package com.oplus.sdp.backpress

import android.media.AudioAttributes
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.updateLayoutParams
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.search.SearchView
import com.google.android.material.textfield.TextInputLayout
import com.heytap.accessory.BaseAdapter
import com.oplus.app.OplusAppEnterInfo
import com.oplus.contextaware.base.ums.Rule
import com.oplus.metis.modules.datacollector.app.appswitch.base.deepthinker.DeepThinkerAppSwitchAbility
import com.oplus.metis.v2.ContextAwareService
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.metis.v2.factstore.FactStoreCollector
import com.oplus.metis.v2.factstore.datacollect.deviceprofile.CarBluetoothDataCollector
import com.oplus.metis.v2.factstore.datacollect.sceneawareness.location.CellInfoData
import com.oplus.metis.v2.rule.RuleManager2
import com.oplus.metis.v2.rus.net.RusNotifyUpdateTool
import com.oplus.metis.v2.ui.settings.SettingActivity
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.DirectIntentSendUtil
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.metis.v2.util.MetisUtils
import com.oplus.sdp.advicecommute.AdviceCommuteServiceDataCollector
import com.oplus.sdp.aon.AONServiceManager
import com.oplus.sdp.appinstall.ActivitySwitchListDataCollector
import com.oplus.sdp.appinstall.AppSwitchDataCollector
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.cell.CellFenceCollector
import com.oplus.sdp.cell.MetroAwarenessCollector
import com.oplus.sdp.cipher.CipherSession
import com.oplus.sdp.collection.IteratorConsumer
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.database.ExecutorTask
import com.oplus.sdp.database.SqlStatementImpl
import com.oplus.sdp.dao2.HostDeviceMapper
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.factinput.FactInputWatcher
import com.google.gson.Gson
import com.oplus.sdp.log2.SceneUtils.queryMetisInt
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.log2.SceneUtils.updateMetisValue
import com.oplus.sdp.logtag.TagPrefix
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.romupdate.RomUpdateReceiver
import com.oplus.sdp.sound.AsyncSoundUtil
import com.oplus.sdp.privacy.StatusBarUtilKt.getNavigationBarHeight
import com.oplus.sdp.toggle.ToggleCallback
import com.oplus.sdp.weather.queryAlertData
import com.oplus.sdp.weather.WeatherDataQuery
import com.oplus.utrace.hlog.HLogUploadWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.math.max

/**
 * target and taskId are fixed at construction, and nothing checks that they belong together until
 * run() casts target inside the matching branch.
 */
class RunnableDispatcher(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            // Id 0 only marks the options menu invalid; the activity rebuilds it later through its
            // own menu callbacks.
            0 -> (target as ComponentActivity).invalidateOptionsMenu()
            // Id 1 hands the task's runnable to the task's own executor, so the work runs wherever
            // that executor schedules it rather than on the current thread.
            1 -> (target as ExecutorTask).run {
                executor.execute(runnable)
            }
            2 -> {
                target as SqlStatementImpl
                // This task always fails
                throw NullPointerException()
            }
            3 -> {
                (target as CipherSession).apply {
                    closed = true
                }.doFinally()
            }
            4 -> {
                target as com.garberex.appcompat.card.a.a_2
                // The item is measured at its current width exactly and with an unbounded height,
                // which yields the height its content actually needs.
                val widthSpec = View.MeasureSpec.makeMeasureSpec(target.itemView.width, View.MeasureSpec.EXACTLY)
                val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)

                target.itemView.measure(widthSpec, heightSpec)
                ((target.itemView.parent)?.let {
                    it.parent
                } as? ViewPager2)?.let {
                    // The pager height can only grow, to the larger of the stored target.a_4.b_4
                    // and the measured height. With 300 stored and 250 measured it stays 300; with
                    // 420 measured it becomes 420. Layout params are touched only when that value
                    // differs from the current height.
                    if (it.layoutParams.height != max(target.a_4.b_4, target.itemView.measuredHeight)) {
                        val r = max(target.a_4.b_4, target.itemView.measuredHeight)
                        it.updateLayoutParams<ViewGroup.LayoutParams> {
                            height = r
                            // The new height is written back to target.a_4.b_4, so later
                            // measurements compare against the tallest height applied so far.
                            target.a_4.b_4 = r
                        }
                    }
                }
            }
            5 -> {
                // Id 5 treats the target as an array of sound resource ids to preload.
                target as IntArray
                // The shared pool is created once. Later runs find it already set and go straight
                // to loading.
                if (AsyncSoundUtil.instance.soundPool == null) {
                    val debug = AsyncSoundUtil.DEBUG
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool")
                    }
                    val util = AsyncSoundUtil.instance
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool begin")
                    }
                    val builder = SoundPool.Builder()
                    val attributes = AudioAttributes.Builder().setFlags(128).setLegacyStreamType(1).build()
                    // At most 10 streams can play at once, and the built pool is stored on the
                    // shared instance so every later load reuses it.
                    builder.setMaxStreams(10)
                    builder.setAudioAttributes(attributes)
                    util.soundPool = builder.build()
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "init sound pool end")
                    }
                }
                if (AsyncSoundUtil.DEBUG) {
                    Log.d("COUIAsyncSoundUtil", "sound pool initialized, load sound file")
                }
                for (i in target) {
                    val util = AsyncSoundUtil.instance
                    val context = util.context
                    val debug = AsyncSoundUtil.DEBUG
                    if (debug) {
                        Log.d("COUIAsyncSoundUtil", "load sound file id = $i")
                    }
                    // An id is skipped only when soundIds already holds a nonzero entry for it. A
                    // missing key or a stored 0 triggers a load, and the id that the pool returns
                    // replaces the entry. For this reason a duplicate id later in the same array
                    // is normally skipped.
                    if (util.soundIds.indexOfKey(i) >= 0 && util.soundIds.get(i) != 0) {
                        if (debug) {
                            Log.d("COUIAsyncSoundUtil", "$i already loaded")
                        }
                    } else {
                        // Loading uses priority 0. SoundPool.load returns a sample id right away
                        // and decodes the sound in the background.
                        val load = util.soundPool.load(context, i, 0)
                        util.soundIds.put(i, load)
                    }
                }
            }
            // Id 6 always reports the toggle as switched on.
            6 -> {
                (target as ToggleCallback).onToggle(true)
            }
            7 -> (target as SearchView).requestFocusAndShowKeyboard()
            8 -> {
                target as SearchView
                // The library's expand animation and its listener are internal; show() runs them.
                target.show()
            }
            9 -> {
                target as TextInputLayout
                // The layout must already hold an EditText; if it does not, !! throws
                // NullPointerException. requestLayout then makes the field measure and lay itself
                // out again.
                val editText = target.editText!!
                editText.requestLayout()
            }
            10 -> BaseAdapter.a(target as BaseAdapter)
            11 -> {
                target as DeepThinkerAppSwitchAbility
                // Id 11 logs and then re-registers the app-switch listener.
                Log.i(TagPrefix.TAG + "DeepThinkerAppSwitchAbility", "Register DeepThinker Again ")
                target.reRegister()
            }
            12 -> {
                (target as ContextAwareService).run {
                    // Client rules are loaded first, before any remote rule update is checked, so
                    // the service starts with whatever rules it already has.
                    RuleManager2.getInstance(this).loadClientRules()

                    run {
                        // The rule-update check runs only when the configured rule source is 1.
                        if (AppConfigUtil.loadApplicationConfiguration().ruleSource == 1) {
                            val now = System.currentTimeMillis()
                            // A missing retry flag defaults to true, so a run with no stored
                            // preference always requests rule info.
                            val needRetryUpdate = RusNotifyUpdateTool.getInstance().preferences.getBoolean("is_need_retry_rule", true)
                            val theLastUpdateTime = RusNotifyUpdateTool.getInstance().preferences.getLong("rus_rule_version_time", 0)
                            val rusRuleVersion = RomUpdateReceiver.getVersion(SdpApplication.instance, "apps_pantanal_intent_repository_jena")
                            // The age check converts retryDays to milliseconds in Long arithmetic.
                            // For example, 7 days gives 604,800,000 ms. A retryDays of 0 turns the
                            // age check off, leaving only the retry flag.
                            if (needRetryUpdate || (RusNotifyUpdateTool.retryDays != 0 && now - theLastUpdateTime > RusNotifyUpdateTool.retryDays.toLong() * 24 * 60 * 60 * 1000)) {
                                Logger2.i("RusUpdateTool", "checkRusRuleUpdate needRetryUpdate or longtime no update requestRuleUpdateInfo")
                                RusNotifyUpdateTool.ruleVersion = rusRuleVersion
                                RusNotifyUpdateTool.requestRuleUpdateInfo()
                                RusNotifyUpdateTool.getInstance().saveVersion(rusRuleVersion, "rus_rule_version")
                                val editor = RusNotifyUpdateTool.getInstance().preferences.edit()
                                editor.putLong("rus_rule_version_time", now)
                                // commit writes synchronously, so the request time is stored
                                // before the next check can read it.
                                editor.commit()
                                // return@run leaves only this inner run block. The intent check,
                                // the doze score and the weather setup below still run.
                                return@run
                            }

                            val osVersion = MetisUtils.getRomVersion()
                            val androidVersion = Build.VERSION.RELEASE
                            // The metis version is a fixed literal turned into text, so changing
                            // that literal alone makes the cached value mismatch and forces a
                            // request.
                            val metisVersion = 16012294.toString()
                            val cacheOsVersion = RusNotifyUpdateTool.getInstance().getString("os_version", "")
                            val cacheAndroidVersion = RusNotifyUpdateTool.getInstance().getString("android_os_version", "")
                            val cacheMetisVersion = RusNotifyUpdateTool.getInstance().getString("metis_version", "")
                            Logger2.i("RusUpdateTool", "checkRusRuleUpdate curOsVer:" + osVersion + ",CacheOsVersion:" + cacheOsVersion)
                            Logger2.i("RusUpdateTool", "checkRusRuleUpdate curAndroidVer:" + androidVersion + ",CacheAndroidVersion:" + cacheAndroidVersion)
                            Logger2.i("RusUpdateTool", "checkRusRuleUpdate curMetisVer:" + metisVersion + ",CacheMetisVer:" + cacheMetisVersion)
                            val rusRuleCacheVersion = RusNotifyUpdateTool.getInstance().preferences.getInt("rus_rule_version", -1)
                            Logger2.i("RusUpdateTool", "checkRusRuleUpdate rusRuleVersion:$rusRuleVersion,rusRuleCacheVersion:$rusRuleCacheVersion")
                            // If any cached version string is empty, such as before the first
                            // successful save, a request is forced.
                            val isVersionEmpty = TextUtils.isEmpty(cacheOsVersion) || TextUtils.isEmpty(cacheAndroidVersion) || TextUtils.isEmpty(cacheMetisVersion)
                            // The string versions are compared ignoring case. The rule version is
                            // compared as an int whose cache defaults to -1, so an unsaved cache
                            // never matches a real version.
                            val isVersionNotMatch = !osVersion.equals(cacheOsVersion, true) || !androidVersion.equals(cacheAndroidVersion, true) || !metisVersion.equals(cacheMetisVersion, true) || rusRuleCacheVersion != rusRuleVersion
                            if (isVersionEmpty || isVersionNotMatch) {
                                Logger2.i("RusUpdateTool", "cache version is empty, requestRuleInfo")
                                RusNotifyUpdateTool.ruleVersion = rusRuleVersion
                                RusNotifyUpdateTool.requestRuleUpdateInfo()
                                // The version and time are saved just after the request is issued,
                                // which means the next run compares against these values even if
                                // that request fails.
                                RusNotifyUpdateTool.getInstance().saveVersion(rusRuleVersion, "rus_rule_version")
                                val editor = RusNotifyUpdateTool.getInstance().preferences.edit()
                                editor.putLong("rus_rule_version_time", now)
                                editor.commit()
                            }
                        }
                    }
                    run {
                        Logger2.i("ContextAwareService", "onCreate getIntentSource = " + AppConfigUtil.loadApplicationConfiguration().intentSource)
                        // The intent-update check is gated separately, on the intent source being
                        // 1.
                        if (AppConfigUtil.loadApplicationConfiguration().intentSource == 1) {
                            val needRetryUpdate = RusNotifyUpdateTool.getInstance().preferences.getBoolean("is_need_retry_intent", true)
                            val rusIntentVersion = RomUpdateReceiver.getVersion(SdpApplication.instance, "apps_pantanal_intent_repository_intent")
                            val rusIntentCacheVersion = RusNotifyUpdateTool.getInstance().preferences.getInt("rus_intent_version", -1)
                            Logger2.i("RusUpdateTool", "checkRusIntentUpdate rusIntentVersion:$rusIntentVersion,rusIntentCacheVersion:$rusIntentCacheVersion")
                            // Unlike rules, intents have no age-based retry: only the flag or a
                            // version mismatch triggers a download, and no timestamp is stored.
                            if (needRetryUpdate || rusIntentCacheVersion != rusIntentVersion) {
                                Logger2.i("RusUpdateTool", "needRetryDownloadIntent or rusIntentVersion not match,downloadIntent")
                                RusNotifyUpdateTool.downloadIntent()
                                RusNotifyUpdateTool.getInstance().saveVersion(rusIntentVersion, "rus_intent_version")
                            }
                        }
                    }

                    // The doze minimum score is copied from the configuration on each run of this
                    // task.
                    Rule.dozeMinScore = AppConfigUtil.loadApplicationConfiguration().dozeQueryServiceIdMinScore
                    // Weather Data Preparation
                    val inst = WeatherDataQuery.instanceLazy.value
                    queryMetisInt("WeatherDataQuery", "init")
                    // A failure to register the observer is caught and only logged, so it cannot
                    // break the service setup that came before it.
                    runCatching {
                        inst.contentResolver
                            .registerContentObserver(WeatherDataQuery.WeatherQueryURI, false, inst.observer)
                    }.onFailure {
                        updateMetisValue(
                            "WeatherDataQuery",
                            "init error: $it"
                        )
                    }
                }
            }
            13 -> {
                target as IntentDataBuilder.Builder
                // The builder is wrapped in a new IntentDataBuilder and sent with null as the
                // second argument.
                DirectIntentSendUtil.sendDirectIntent(IntentDataBuilder(target), null)
            }
            14 -> (target as AONServiceManager).stopAONService()
            15 -> {
                target as FactStoreCollector
                val inputData = Bundle().apply {
                    putBoolean("app_enable_connect_monitor", true)
                    putBoolean("activity_enable_connect_monitor", true)
                }
                // Each collector is started only if it has not started yet, so repeated runs never
                // start one twice.
                val appSwitchListDataCollector = FactCollectorFacade.getInstance().appSwitchListDataCollector
                if (!appSwitchListDataCollector.started) {
                    appSwitchListDataCollector.start()
                }
                val activitySwitchListDataCollector = FactCollectorFacade.getInstance().activitySwitchListDataCollector
                if (!activitySwitchListDataCollector.started) {
                    activitySwitchListDataCollector.start()
                }
                // Collection happens only when a collect is pending. The flag is cleared after
                // both collect calls, so each pending request is served once; if either call
                // throws, the flag stays set.
                if (target.isPendingCollect) {
                    appSwitchListDataCollector.collect(inputData)
                    activitySwitchListDataCollector.collect(inputData)
                    target.isPendingCollect = false
                }
            }
            16 -> {
                // Id 16 always reports the car connection as disconnected.
                target as CarBluetoothDataCollector
                queryMetisInt("CarBluetoothDataCollector", "SceneService call connected: false")
                val isConnected = false
                target.setConnected(isConnected)
            }
            17 -> ActivitySwitchListDataCollector.ActivityStateNotifier.onAppEnter(target as OplusAppEnterInfo)
            18 -> {
                target as AppSwitchDataCollector
                kotlin.runCatching {
                    // The stored value is a semicolon-separated list of process names. If it is
                    // null, the map is left untouched but the shortcut is still registered.
                    PreferenceUtils.getString2(
                        SdpApplication.instance, "key_sp_app_run_state", null)
                        ?.run {
                            split(";").apply {
                                // The map is cleared before it is refilled, so processes from an
                                // earlier run do not linger.
                                AppSwitchDataCollector.appDiedMap.clear()
                                forEach { processName ->
                                    val pid = MetisUtils.getProcessPid(SdpApplication.instance, processName)
                                    // A pid of -1 is logged and not stored. For example, "a;b"
                                    // with only a running leaves the map as {a to its pid}.
                                    if (pid != -1) {
                                        AppSwitchDataCollector.appDiedMap.put(processName, pid)
                                    } else {
                                        queryMetisValue(
                                            "AppSwitchDataCollector",
                                            "pid Invalid"
                                        )
                                    }
                                }
                            }
                        }
                    target.registerAppDiedShortcut()
                }.onFailure {
                    updateMetisValue(
                        "AppSwitchDataCollector",
                        "collect, get sp data error:$it"
                    )
                }
            }
            19 -> (target as MetroAwarenessCollector).run {
                val blacklist = HashSet<CellInfoData>()
                val persistent = ContextAwarePersistent.SingletonHolder.INSTANCE
                // The query holds the database lock so it cannot interleave with other users
                // synchronized on the same object. allCells!! throws if the query returns null.
                val allCells = synchronized(persistent.database) {
                    queryMetisValue("ContextAwarePersistent", "queryMetroCell all")
                    persistent.database.getMetroCellDao().getAll()
                }
                val nowMillis = System.currentTimeMillis()
                for (cell in allCells!!) {
                    // A cell counts as stale when its last timestamp plus the threshold is earlier
                    // than now. With a 86,400,000 ms threshold, a cell last seen 90,000,000 ms ago
                    // is stale. Only stale cells are examined.
                    val isStale =
                        cell.lastTimestamp + staleThresholdMillis < nowMillis
                    if (!isStale) {
                        continue
                    }
                    // Enough commute hits marks a cell "commute". Otherwise, when noJikeThreshold
                    // is positive and jikeFence is not 1, it is marked "no_jike".
                    if (cell.maxDuration >= commuteHitCount) {
                        // Cells missing from metroCellMap are skipped. desc is set on the shared
                        // map entry itself, and the HashSet drops equal duplicates.
                        val d = CellFenceCollector.metroCellMap[cell.cid]
                        d?.run {
                            desc = "commute"
                            blacklist.add(d)
                        }
                    } else if (noJikeThreshold > 0L && 1 != cell.jikeFence) {
                        val d = CellFenceCollector.metroCellMap[cell.cid]
                        d?.run {
                            desc = "no_jike"
                            blacklist.add(d)
                        }
                    }
                }
                val cellsJson: String =
                    Gson().toJson(blacklist)
                queryMetisValue(
                    "MetroAwarenessCollector",
                    "uploadBlackList:$cellsJson"
                )
                ContextAwarePersistent.SingletonHolder.INSTANCE.reportFenceEventAsync(0, 200, 0L, cellsJson, "", true, false)
            }
            20 -> (target as AdviceCommuteServiceDataCollector).run {
                queryMetisValue("AdviceCommuteServiceDataCollector", "onCarDisConnected")
                val mainFactClient = FactManager.getInstance().mainFactClient
                // Without a main fact client nothing is deleted or fired; the branch returns after
                // logging.
                if (mainFactClient == null) {
                    queryMetisValue("AdviceCommuteServiceDataCollector", "mainFactClient is null")
                    return@run
                }
                val electricDeviceDao: HostDeviceMapper = mainFactClient.electricDeviceDao
                //删除车机连接的ontology
                electricDeviceDao.deleteObjectTypeProperty(
                    DeviceDao.findDeviceIndividual("HostDevice"),
                    "connectToVehicle"
                )
                // The connectToVehicle property is removed before the disconnect event fires.
                electricDeviceDao.emergencyFire("disconnect_to_vehicle_count")
            }
            21 -> (target as FactData).run {
                val watcher = FactInputWatcher.Holder.INSTANCE
                val timestamp = mTimestamp.toLong()
                // Holding the watcher's lock keeps the saved-code check and the delete together,
                // with no other synchronized watcher work between them.
                synchronized(watcher) {
                    queryMetisValue("FactInputWatcher", "deleteEventInstance eventCode=14201,timestamp=$timestamp")
                    // Rows are deleted only when event code 14201 is among the watcher's saved
                    // codes.
                    if (!watcher.savedEventCodes.contains(14201)) {
                        queryMetisValue("FactInputWatcher", "eventCode:14201 is not saved")
                    } else {
                        val selectionArgs = arrayOf(timestamp.toString(), 14201.toString())
                        val db = watcher.factDataDb
                        if (db == null) {
                            updateMetisValue("FactInputWatcher", "deleteEventInstance Factdatadb=null ")
                        } else {
                            try {
                                // The delete matches both the timestamp and the event code, and it
                                // returns the number of rows removed. Exceptions are caught and
                                // logged, so they do not escape run().
                                val delete = db.delete("factdata", "timestamp=? AND eventcode=?", selectionArgs)
                                queryMetisValue(
                                    "FactInputWatcher",
                                    "deleteEventInstance delete\uff1a" + (if (delete > 0) "\u6210\u529f\uff0c$delete" else "\u5931\u8d25\uff0c0")
                                )
                            } catch (e: Exception) {
                                updateMetisValue("FactInputWatcher", "deleteEventInstance delete fail", e)
                            }
                        }
                    }
                }
            }
            22 -> (target as WeatherDataQuery).run {
                // launch returns at once, so running is cleared while the alert query may still be
                // in progress on the IO dispatcher.
                GlobalScope.launch(Dispatchers.IO) {
                    queryAlertData()
                }
                running = false
            }
            23 -> (target as SettingActivity).run {
                // binding!! throws if the binding is not set. The list gets a bottom margin equal
                // to the navigation bar height, so its end is not covered by the bar.
                val layoutParams = binding!!.settingList.layoutParams
                (layoutParams as CoordinatorLayout.LayoutParams).setMargins(0, 0, 0, getNavigationBarHeight(this))
            }
            // Id 24 uploads through the wrapper with "task" as the second argument.
            24 -> HLogUploadWrapper.upload(target as HLogUploadWrapper, "task")
            else -> {
                // Every id not matched above lands here, so the target must then be an Iterator or
                // the cast throws.
                IteratorConsumer.consume(target as Iterator<*>)
            }
        }
    }
}

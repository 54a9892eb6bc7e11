/*
 * Tracks whether a headset output is connected and pushes that status (1 connected, 0 not) to the
 * UMS side through sendServiceMessage. collect registers a broadcast receiver for headset plug and
 * timer-check intents, an AudioDeviceCallback delivered on the EventHubBus handler, and two fact
 * requests watching clear-data and uninstall of four packages. It then sends the current status
 * unconditionally and schedules wifiCheckTask three seconds later. Device callbacks resend status
 * only when the stored HEADSET_UMS_STATUS preference disagrees with the live device check.
 * stopCollect unregisters both listeners and cancels any pending check alarm; receiverRegistered
 * and alarmIntent are the state these paths share.
 */
package com.oplus.sdp.collector3

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Bundle
import android.os.Looper
import com.oplus.metis.OplusAppServicesManagerClient
import com.oplus.sdp.aibrief.SortCommonUtil
import com.oplus.sdp.appclear.AppClearDataBatch
import com.oplus.sdp.appclear.AppClearDataEvent
import com.oplus.sdp.appinstall.AppUninstallEvent
import com.oplus.sdp.appinstall.AppInstallFenceConfig
import com.oplus.sdp.apprecommend2.ListFactory
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.eventhub.EventHubBus as DelayExecutor
import com.oplus.sdp.crypto.PackageUtils
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.deferred.DeferredTask
import com.oplus.sdp.dispatch.CryptoHelper
import com.oplus.sdp.dispatch.ValueUtils
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.task.ServiceRefreshTask
import com.oplus.sdp.runnables.LayoutRefreshTask
import com.oplus.sdp.runnables.TaskRunnable
import com.oplus.sdp.ums.HeadsetUmsClient

class HeadsetCollector : DataCollector, KoinProvider, EventReceiver {

    /**
     * The Context is resolved from Koin once, on the first getContext call, under a lock so that
     * concurrent first calls share one resolution.
     */
    private val contextDelegate = lazy(
        mode = LazyThreadSafetyMode.SYNCHRONIZED,
        initializer = HeadsetContextProvider(this)
    )
    var headsetStatus: Int? = null
    private val headsetReceiver = HeadsetReceiver()

    /**
     * Both callbacks check the live output-device list before looking at the added or removed
     * arrays, so a change that leaves the overall headset state unchanged sends nothing and skips
     * the delayed wifiCheckTask.
     */
    private val audioDeviceCallback: AudioDeviceCallback = object :
        AudioDeviceCallback() {

        override fun onAudioDevicesAdded(addedDevices: Array<AudioDeviceInfo>) {
            // If the live list still has no headset output after the addition, nothing is sent and
            // no check is scheduled.
            if (!isWiredConnected()) {
                SceneUtils.logDetail(
                    "SpeakerChangedCollector",
                    "registerAudioDeviceCallback checkIsWired is false"
                )
                return
            }
            for (audioDeviceInfo in addedDevices.toList()) {
                SceneUtils.logDetail(
                    "SpeakerChangedCollector",
                    ValueUtils.newStringBuilder("addDevices type :").append(audioDeviceInfo.type).toString()
                )
                when (audioDeviceInfo.type) {
                    // Each matching device triggers its own sendServiceMessage(1, false). Each
                    // call goes through the stored-status comparison and stops there, cancelling
                    // the check alarm, when the stored value already matches the live check.
                    AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP, AudioDeviceInfo.TYPE_USB_HEADSET ->
                        sendServiceMessage(1, false)
                }
            }
            // Posted after the loop whether or not any device type matched, as long as the early
            // return was not taken.
            EventHubBus.INSTANCE
                .postDelayed(wifiCheckTask, 3000L)
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<AudioDeviceInfo>) {
            // Example: unplugging one of two connected headsets leaves a headset output in the
            // live list, so this returns without reporting 0.
            if (isWiredConnected()) {
                SceneUtils.logDetail(
                    "SpeakerChangedCollector",
                    "registerAudioDeviceCallback checkIsWired is true"
                )
                return
            }
            for (audioDeviceInfo in removedDevices.toList()) {
                SceneUtils.logDetail(
                    "SpeakerChangedCollector",
                    ValueUtils.newStringBuilder("removesDevice type :").append(audioDeviceInfo.type).toString()
                )
                when (audioDeviceInfo.type) {
                    // The removal list is wider than the addition list; it also reacts to the
                    // built-in earpiece and Bluetooth SCO types.
                    AudioDeviceInfo.TYPE_BUILTIN_EARPIECE, AudioDeviceInfo.TYPE_USB_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADSET, AudioDeviceInfo.TYPE_WIRED_HEADPHONES, AudioDeviceInfo.TYPE_BLUETOOTH_SCO, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ->
                        sendServiceMessage(0, false)
                }
            }
            EventHubBus.INSTANCE
                .postDelayed(wifiCheckTask, 3000L)
        }
    }

    /**
     * Guards against registering headsetReceiver twice. It is set only after registerReceiver
     * succeeds and is cleared by stopCollect before unregistering.
     */
    private var receiverRegistered: Boolean = false
    /**
     * Read and cleared by cancelHeadSetCheckAlarm; when it is null there is nothing to cancel.
     */
    @JvmField var alarmIntent: PendingIntent? = null
    /**
     * Initialised at construction through getContext, so contextDelegate must stay declared above
     * this field; moved below it, the delegate would still be null when this initialiser runs.
     */
    private val audioManager: AudioManager =
        getContext().getSystemService("audio") as AudioManager

    /**
     * The as? cast yields null instead of throwing if the service is missing or of another type;
     * callers test for null.
     */
    @JvmField val alarmManagerLazy = lazy({
        val systemService: Any? = getContext().getSystemService("alarm")
        systemService as? AlarmManager
    })

    /**
     * Resolved on the first factStoreOf call; it holds FactStoreManager.getInstance() untyped.
     */
    private val factStoreDelegate = lazy(HeadsetFactStoreSupplier)

    companion object {
        private val lazyInstance: HeadsetCollector by lazy { HeadsetCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): HeadsetCollector = lazyInstance

        @JvmField
        var instanceCount: Int = 0

        // Fence key for the UMS app clear-data event
        @JvmField
        val clearDataFenceKey: String = ContextHolder.buildKey("ums_app_clear_data")

        // Casts the shared fact store to FocusModeReceiver; a ClassCastException surfaces here if
        // the store does not implement it.
        @JvmStatic
        fun factStoreOf(collector: HeadsetCollector): FocusModeReceiver {
            return collector.factStoreDelegate.value as FocusModeReceiver
        }
    }

    fun getContext(): Context {
        return contextDelegate.value
    }

    /**
     * Declared below audioDeviceCallback yet read by it. This works because the callback body only
     * runs after construction has finished.
     */
    private val wifiCheckTask = TaskRunnable(this, 9)

    /**
     * Idempotent: with no alarmIntent or no AlarmManager, it only clears the field and writes the
     * preference.
     */
    fun cancelHeadSetCheckAlarm() {
        SceneUtils.queryMetisValue("SpeakerChangedCollector", "enter cancelHeadSetCheckAlarm")
        alarmIntent?.let {
            val alarmManager: AlarmManager? =
                alarmManagerLazy.value as? AlarmManager
                    ?: null
            if (alarmManager != null) {
                alarmManager.cancel(it)
            }
        }
        // Cleared even when cancel could not run, so a later call never retries the same
        // PendingIntent.
        alarmIntent = null
        PreferenceUtils.putBoolean2(getContext(), "CAN_HEADSET_ALARM", true)
    }

    // True when a wired, Bluetooth or USB headset output is connected.
    fun isWiredConnected(): Boolean {
        val devices = audioManager.getDevices(2)
        for (i in devices) {
            val type = i.type
            // Returns on the first matching output, so the result depends only on whether any such
            // device exists, not on how many.
            if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET ||
                type == AudioDeviceInfo.TYPE_WIRED_HEADPHONES ||
                type == AudioDeviceInfo.TYPE_BLUETOOTH_SCO ||
                type == AudioDeviceInfo.TYPE_BLUETOOTH_A2DP ||
                type == 22
            ) {
                return true
            }
        }
        return false
    }

    override fun collect(params: Bundle): Int {
        SceneUtils.queryMetisValue("SpeakerChangedCollector", "collect >>")
        // If registration fails, the flag stays false, so the next collect call tries again.
        if (!receiverRegistered) {
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction("com.oplus.action.HEADSET_TIMER_CHECK")
                intentFilter.addAction("android.intent.action.HEADSET_PLUG")
                getContext().registerReceiver(
                    headsetReceiver,
                    intentFilter,
                    "oppo.permission.OPPO_COMPONENT_SAFE",
                    null,
                    2
                )
                receiverRegistered = true
            } catch (e: Exception) {
                SceneUtils.updateMetisValue(
                    "SpeakerChangedCollector",
                    CryptoHelper.appendExceptionMessage(
                        e,
                        ValueUtils.newStringBuilder("registerSpeakerReceiver Exception occur! ")
                    )
                )
            }
        }
        val audioManagerLocal = audioManager
        val deviceCallbackLocal = audioDeviceCallback
        val eventHubLocal = EventHubBus.INSTANCE
        // Callbacks are delivered on the EventHubBus handler. Unlike the receiver, this
        // registration has no guard and runs on every collect call.
        audioManagerLocal.registerAudioDeviceCallback(deviceCallbackLocal, eventHubLocal.handler)
        // The same four packages feed both fact requests, and each request gets its own ArrayList
        // copy of them.
        val listOf = ListFactory.newArrayList(
            arrayOf(
                "com.oplus.pantanal.ums",
                "com.android.systemui",
                "com.coloros.sceneservice",
                "com.oplus.notificationmanager"
            )
        )
        val arrayList = java.util.ArrayList<String>()
        arrayList.addAll(listOf)
        // Clear-data fence for these packages, added under clearDataFenceKey with this collector
        // as the receiver, so matching events reach onReceive.
        val appClearDataBatch = AppClearDataBatch(arrayList, 1)
        val builder = FactRequest.Builder()
        builder.addFact(clearDataFenceKey, appClearDataBatch, this)
        builder.build().execute()
        val arrayList2 = java.util.ArrayList<String>()
        arrayList2.addAll(listOf)
        // Uninstall fence for the same packages, added with this collector as the receiver under
        // the literal key SpeakerChangedCollector_appUninstall.
        val installHandler = AppInstallFenceConfig(arrayList2, 2)
        val builder2 = FactRequest.Builder()
        builder2.addFact("SpeakerChangedCollector_appUninstall", installHandler, this)
        builder2.build().execute()
        // Passing skipCheck true sends the current state without consulting the stored status, so
        // the first report after collect always goes out.
        if (isWiredConnected()) {
            sendServiceMessage(1, true)
        } else {
            sendServiceMessage(0, true)
        }
        eventHubLocal.postDelayed(wifiCheckTask, 3000L)
        return 0
    }

    /**
     * With skipCheck false, connectStatus is not compared to anything; whether to send rests on
     * the stored preference versus the live isWiredConnected result.
     */
    fun sendServiceMessage(connectStatus: Int, skipCheck: Boolean) {
        if (!skipCheck) {
            val isCheckConnected: Boolean = isWiredConnected()
            val internalHeadsetUms =
                PreferenceUtils.getInt2(getContext(), -100, "HEADSET_UMS_STATUS")
            // Example: a stored 1 with a headset still connected gives true == true, so the alarm
            // is cancelled and nothing is sent. A stored 0 with a headset connected mismatches,
            // and the bundle is sent. The -100 default means no value is stored, which always
            // sends.
            val headsetUms = internalHeadsetUms == 1
            SceneUtils.queryMetisValue(
                "SpeakerChangedCollector",
                "sendServiceMessage headsetStatusUMS:" + internalHeadsetUms + " connectStatus:" + connectStatus + " headsetConnectStatus:" + headsetUms + " checkIsWired:" + isCheckConnected
            )
            // The stored UMS status already matches the actual headset state.
            if (internalHeadsetUms != -100 && headsetUms == isCheckConnected) {
                cancelHeadSetCheckAlarm()
                return
            }
        }
        val bundle = Bundle()
        bundle.putInt("key_headset_status", connectStatus)
        // On the main thread, the bundle goes to a LayoutRefreshTask run on a new thread; on any
        // other thread, HeadsetUmsClient sends it directly from the current thread.
        if (Thread.currentThread() == Looper.getMainLooper().thread) {
            Thread(LayoutRefreshTask(bundle, 15)).start()
        } else {
            HeadsetUmsClient().sendHeadSetMessage(bundle)
        }
    }

    override fun init() {
    }

    override fun onReceive(
        fenceKey: String,
        fenceEvent: BaseFenceEvent,
        eventContext: EventContext
    ) {
        // Both the key and the event type must match for the status reset.
        if (fenceKey == clearDataFenceKey && fenceEvent is AppClearDataEvent) {
            SceneUtils.queryMetisValue(
                "SpeakerChangedCollector",
                "UMS_APP_CLEAR_DATA_FENCE_KEY onReceive."
            )
            // Writing 0 makes the next non-skipped sendServiceMessage treat the UMS side as
            // disconnected, so a connected headset mismatches and is sent again. A DeferredTask
            // follows two seconds later.
            PreferenceUtils.putInt2(getContext(), 0, "HEADSET_UMS_STATUS")
            DelayExecutor.getInstance()
                .postDelayed(DeferredTask(this, 10), 2000L)
        } else if (fenceKey == "SpeakerChangedCollector_appUninstall") {
            val appUninstallEvent: AppUninstallEvent? =
                fenceEvent as? AppUninstallEvent ?: null
            if (appUninstallEvent != null) {
                SceneUtils.queryMetisValue(
                    "SpeakerChangedCollector",
                    ValueUtils.newStringBuilder("AppUnInstallEvent =  ").append(
                        appUninstallEvent.appInfo.packageName
                    ).toString()
                )
                // Only three of the four watched packages have a dedicated reset;
                // com.coloros.sceneservice reaches only the metaDataCache removal below.
                if (appUninstallEvent.appInfo.packageName == "com.oplus.pantanal.ums") {
                    OplusAppServicesManagerClient.reset()
                } else if (appUninstallEvent.appInfo.packageName == "com.android.systemui") {
                    SortCommonUtil.supportUpdateInitDataCache = null
                } else if (appUninstallEvent.appInfo.packageName == "com.oplus.notificationmanager") {
                    PackageUtils.resetMetaDataString(
                        "com.oplus.notificationmanager",
                        "support_fluid_settings"
                    )
                }
                val pkg = appUninstallEvent.appInfo.packageName
                SortCommonUtil.supportServiceDecisionCache
                // Runs for every uninstall event, whatever the package.
                SortCommonUtil.metaDataCache.remove(pkg)
            }
        }
    }

    /**
     * The audio callback is removed unconditionally, but the receiver only if collect registered
     * it. The flag is cleared first, so after this call collect will register again.
     */
    override fun stopCollect(params: Bundle) {
        audioManager.unregisterAudioDeviceCallback(audioDeviceCallback)
        if (receiverRegistered) {
            receiverRegistered = false
            getContext().applicationContext.unregisterReceiver(headsetReceiver)
        }
        cancelHeadSetCheckAlarm()
    }

    /**
     * Does no work on the broadcast itself: every intent, whether plug or timer check, is wrapped
     * in ServiceRefreshTask(11, ...) and posted to EventHubBus.
     */
    inner class HeadsetReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            EventHubBus.INSTANCE
                .post(ServiceRefreshTask(11, intent, this@HeadsetCollector))
        }
    }
}

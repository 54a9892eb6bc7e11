/*
 * Collects Wi-Fi facts and usage statistics. collect runs the permission-statement check with
 * permissionCallback and prunes stored Wi-Fi state records; stopCollect resets the stream for
 * wifiFenceKey. WifiFenceListener turns Wi-Fi fence events into fact-store updates plus hashed
 * connect or disconnect uploads, and on a connect with no stored reg_time it schedules a
 * RegisterTask. scanResultsCallback uploads the ten strongest scan results, with BSSIDs hashed,
 * when location and Wi-Fi permissions and both upload switches allow.
 */
package com.oplus.sdp.collector3

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Bundle
import com.oplus.metis.v2.factstore.FactStoreManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.backpress.DispatchRunnable
import com.oplus.sdp.crypto.ContextHolder
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.collector.DataCollector
import com.oplus.sdp.collector.FocusModeReceiver
import com.oplus.sdp.dispatch.AlgorithmNames
import com.oplus.sdp.dispatch.VisibilityUtils
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.factrequest.FactRequest
import com.oplus.sdp.fence.BaseFenceEvent
import com.oplus.sdp.fence.EventContext
import com.oplus.sdp.fence.EventReceiver
import com.oplus.sdp.koin2.KoinProvider
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.lifecycle.Lifecycle
import com.oplus.sdp.lifecycle.SharedInstances
import com.oplus.sdp.persistence.ContextAwarePersistent
import com.oplus.sdp.schedule.ScheduledTask as RegisterTask
import com.oplus.sdp.card.DispatchRunnable as PermissionStatementTask
import com.oplus.sdp.wifievent.WifiConnectionState as WifiConnectionInfo
import com.oplus.sdp.wifievent.WifiFenceEvent as WifiStateEvent
import java.util.HashMap

class WifiDataCollector : DataCollector, KoinProvider {

    /**
     * The Context is resolved from Koin on first use under a lock. wifiManagerDelegate reads it,
     * so the WifiManager is fetched only after this resolves.
     */
    private val contextDelegate = lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        WifiContextProvider(this)
    )

    /**
     * Resolved on the first getFactStore call; the cast to FocusModeReceiver happens there, not
     * here.
     */
    private val wifiFactStoreDelegate = lazy {
        FactStoreManager.getInstance()
    }

    @JvmField
    val wifiManagerDelegate = lazy {
        val context = contextDelegate.value
        context.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    @JvmField
    val wifiFenceKey = ContextHolder.buildKey("WIFI")

    // Permission change callback
    private val permissionCallback = object : Lifecycle {
        // Failure path: it only logs, both as the grant failing and as the statement not being
        // confirmed, and posts nothing.
        override fun start() {
            SceneUtils.queryMetisStatus("WifiDataCollector", "onGrantedFail")
            SceneUtils.queryMetisStatus("WifiDataCollector", "PERMISSION_STATEMENT_NOT_CONFIRM")
        }

        // Success path: it logs, then posts DispatchRunnable(this collector, 12) to EventHubBus
        // instead of running it on the caller's thread.
        override fun stop() {
            SceneUtils.queryMetisValue("WifiDataCollector", "onGrantedSuccess")
            EventHubBus.INSTANCE
                .post(DispatchRunnable(this@WifiDataCollector, 12))
        }
    }
    @JvmField
    val scanResultsCallback: WifiManager.ScanResultsCallback = object : WifiManager.ScanResultsCallback() {
        override fun onScanResultsAvailable() {
            SceneUtils.logDetail("WifiDataCollector", "onScanResultsAvailable")
            // checkSelfPermission returns 0 when granted, so a non-zero result for either
            // permission logs and skips the upload. With permissions granted but either upload
            // switch not 1, the method does nothing at all.
            if (SdpApplication.getInstance()
                    .checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != 0 ||
                SdpApplication.getInstance()
                    .checkSelfPermission("android.permission.ACCESS_WIFI_STATE") != 0
            ) {
                SceneUtils.queryMetisStatus("WifiDataCollector", "onScanResultsAvailable, Permission not granted.")
            } else if (AppConfigUtil.loadApplicationConfiguration()
                    .getWifiBtUploadSwitch() == 1 &&
                AppConfigUtil.loadApplicationConfiguration()
                    .getWifiScanUploadSwitch() == 1
            ) {
                try {
                    run {
                        // Because run is inline, this return leaves onScanResultsAvailable itself;
                        // a null list ends the call with no upload and no log.
                        val scanResultList = wifiManagerDelegate.value.scanResults ?: return
                        // Strongest signal first
                        if (scanResultList.size > 1) {
                            // Sorts the returned list in place by level, descending; for example,
                            // levels -70, -40, -55 become -40, -55, -70.
                            scanResultList.sortWith(
                                object : Comparator<ScanResult> {
                                    override fun compare(a: ScanResult, b: ScanResult): Int {
                                        return compareValues(b.level, a.level)
                                    }
                                }
                            )
                        }
                        // Example: 15 results keep the 10 strongest, while 4 results keep all 4.
                        val displayList: List<ScanResult> = if (scanResultList.size >= 10) {
                            scanResultList.take(10)
                        } else {
                            scanResultList
                        }
                        val map = HashMap<String, String>()
                        val builder = StringBuilder()
                        for (sr in displayList) {
                            // The SSID is sent raw or hashed depending on configuration, but the
                            // BSSID is always hashed. Each entry ends with ";" and a newline, and
                            // all entries go into one string under wifi_scan_result.
                            val ssid = if (AppConfigUtil.loadApplicationConfiguration().isUploadOriginalSsid()) {
                                "${sr.wifiSsid}"
                            } else {
                                ContextHolder.hash("${sr.wifiSsid}").toString()
                            }
                            val bssid = sr.BSSID
                            builder.append(
                                "ssid:" + ssid + ",bssid:" + ContextHolder.hash(bssid) +
                                ",level:" + sr.level + ",freq=" + sr.frequency + ";"
                            )
                            builder.append("\n")
                        }
                        val str = builder.toString()
                        map["wifi_scan_result"] = str
                        MetisStatistics.uploadWifiScanData(map)
                    }
                } catch (e: Throwable) {
                    SceneUtils.queryMetisStatus(
                        "WifiDataCollector",
                        VisibilityUtils.concatThrowable("onScanResultsAvailable, error: ", e)
                    )
                }
            }
        }
    }
    override fun collect(params: Bundle): Int {
        SceneUtils.queryMetisValue("WifiDataCollector", "collect >>")
        SceneUtils.queryMetisValue("WifiDataCollector", "checkShowPermissionStatement")
        if (permissionCallback != null) {
            val sharedInstances = SharedInstances.SharedInstancesHolder.instance
            // The permission statement check is queued on TaskExecutor with the shared instances
            // and permissionCallback, instead of being run inline.
            TaskExecutor.execute(PermissionStatementTask(8, sharedInstances, permissionCallback))
        }
        val instance = ContextAwarePersistent.SingletonHolder.INSTANCE
        val currentTime = System.currentTimeMillis()
        // Locks on the database object, so this prune does not interleave with other code
        // synchronizing on the same object. Example: with currentTime at 6,000,000,000 ms, the
        // cutoff is 816,000,000 ms.
        synchronized(instance.database) {
            SceneUtils.queryMetisValue("ContextAwarePersistent", "deleteWifiStateInfo")
            // Drop Wi-Fi state records older than 60 days
            instance.database.getWifiStateDao().deleteBefore(currentTime - 5184000000L)
            // Stored from a fresh clock read taken after the delete, not from the currentTime used
            // as the cutoff.
            instance.lastBtCleanupTime = System.currentTimeMillis()
        }
        return 0
    }

    /**
     * Throws ClassCastException if the FactStoreManager instance is not a FocusModeReceiver; every
     * listener branch goes through here.
     */
    fun getFactStore(): FocusModeReceiver = wifiFactStoreDelegate.value as FocusModeReceiver

    override fun init() {
    }

    override fun stopCollect(params: Bundle) {
        SceneUtils.queryMetisValue("WifiDataCollector", "stopCollect >>")
        // Builds a fresh FactRequest.Builder only to hand it, with wifiFenceKey, to
        // AlgorithmNames.resetStream; nothing is executed on the builder here.
        val builder = FactRequest.Builder()
        AlgorithmNames.resetStream(builder, wifiFenceKey)
    }

    /**
     * Acts only when the event is a WifiStateEvent and context.result is a WifiConnectionInfo; any
     * other combination is logged and ignored.
     */
    inner class WifiFenceListener : EventReceiver {

        override fun onReceive(
            fenceKey: String,
            fenceEvent: BaseFenceEvent,
            context: EventContext
        ) {
            val payload = context.result
            val payloadInstance = if (payload is WifiConnectionInfo) payload else null
            val osEvent = fenceEvent as? WifiStateEvent

            if (osEvent != null && payloadInstance != null) {
                SceneUtils.queryMetisValue(
                    "WifiDataCollector",
                    "onReceive: eventId=" + osEvent.eventId
                )
                // Event ids 1 and 2 set the Wi-Fi switch on and off. Ids 4 and 8 record a
                // connection or disconnection of the payload's SSID and BSSID and report their
                // hashes. Any other id is logged as invalid.
                when (osEvent.eventId) {
                    1 -> {
                        getFactStore().onWifiSwitchChanged(true)
                    }

                    2 -> {
                        getFactStore().onWifiSwitchChanged(false)
                    }

                    4 -> {
                        getFactStore().onWifiConnectionChanged(payloadInstance.ssid, payloadInstance.bssid, true)
                        reportBssidHash(true, payloadInstance.ssid, payloadInstance.bssid)

                        // A reg_time of 0, the default when none is stored, posts RegisterTask(3)
                        // one minute later; every connect event seen while it stays 0 posts
                        // another.
                        val regTime = PreferenceUtils.getLong2(SdpApplication.appContext, "reg_time", 0L)
                        if (regTime == 0L) {
                            EventHubBus.INSTANCE
                                .postDelayed(RegisterTask(3), 60000L)
                        }
                    }

                    8 -> {
                        getFactStore().onWifiConnectionChanged(payloadInstance.ssid, payloadInstance.bssid, false)
                        reportBssidHash(false, payloadInstance.ssid, payloadInstance.bssid)
                    }

                    else -> {
                        SceneUtils.queryMetisStatus("WifiDataCollector", "Invalid eventId")
                    }
                }
            } else {
                SceneUtils.queryMetisValue("WifiDataCollector", "onReceive: not wifi fence event")
            }
        }
    }

    companion object {
        private val lazyInstance: WifiDataCollector by lazy { WifiDataCollector() }

        /** The one instance, created on first use; the fact collector facade starts and stops it. */
        @JvmStatic
        fun getInstance(): WifiDataCollector = lazyInstance


        /**
         * Does nothing unless the Wi-Fi/BT upload switch is 1. Both values are hashed before
         * upload, and the key pair depends on direction; for example, a disconnect fills
         * wifi_disconnected_ssid_hash and wifi_disconnected_bssid_hash.
         */
        private fun reportBssidHash(isConnected: Boolean, ssid: String, bssid: String) {
            if (AppConfigUtil.loadApplicationConfiguration().getWifiBtUploadSwitch() == 1) {
                val map = HashMap<String, String>()
                val ssidKey: String
                val bssidKey: String

                if (isConnected) {
                    ssidKey = "wifi_connected_ssid_hash"
                    bssidKey = "wifi_connected_bssid_hash"
                } else {
                    ssidKey = "wifi_disconnected_ssid_hash"
                    bssidKey = "wifi_disconnected_bssid_hash"
                }

                val ssidStr = "${ContextHolder.hash(ssid)}"
                map.put(ssidKey, ssidStr)

                val bssidStr = "${ContextHolder.hash(bssid)}"
                map.put(bssidKey, bssidStr)

                MetisStatistics.uploadWifiConnectionData(map)
            }
        }
    }
}

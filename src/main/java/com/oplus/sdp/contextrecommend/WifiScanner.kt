/*
 * Runs one shared Wi-Fi scanner that limits how often scans start and caps them per type per local
 * day, and passes sorted results to registered listeners. The constructor registers a WifiManager
 * results callback. Each callback checks permissions, then sorts the results, stores them with a
 * timestamp and notifies listeners. tryStartScan checks for a new day, the configured interval and
 * the type's daily count before calling startScan, then raises that count. Counts and their date
 * are kept in memory and mirrored through PreferenceUtils under one shared date key and a key per
 * type.
 */
package com.oplus.sdp.contextrecommend

import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.PreferenceUtils
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.log2.SceneUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Collections

/**
 * The constructor reads the Koin-injected context, so Koin must be ready when getInstance first
 * runs; otherwise init logs a failure and no results callback is registered.
 */
class WifiScanner : KoinComponent {
    private val context: Context by inject()

    private val wifiManager: WifiManager by lazy {
        context.getSystemService("wifi") as WifiManager
    }

    private val appConfig: AppConfigUtil.ApplicationConfiguration by lazy {
        AppConfigUtil.loadApplicationConfiguration()
    }

    /**
     * Holds no duplicates, because addCallback skips a listener that is already present.
     */
    private val callbacks: ArrayList<WifiScanListener> = ArrayList()

    private val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd")

    /**
     * Empty until the first callback, and reset to empty by any callback that finds a permission
     * missing.
     */
    var scanResults: List<ScanResult> = Collections.synchronizedList(emptyList())
        private set

    /**
     * Starts true, so isScanEnabled can report true before any callback has checked permissions.
     */
    private var hasPermission: Boolean = true

    /**
     * Counts scans per type for the day in scanDate; each entry is mirrored under that type's
     * prefKey.
     */
    private val scanCounts: LinkedHashMap<WifiScanType, Int> = linkedMapOf(
        WifiScanType.FENCE_ENTER to 0,
        WifiScanType.FENCE_COLLECT to 0
    )

    /**
     * Moves only when startScan succeeds, so the interval is measured from the last scan that
     * actually started.
     */
    private var lastScanAttempt: Long = 0L

    var lastScanTime: Long = 0L
        private set

    /**
     * The yyyy-MM-dd day the counts belong to; it stays null until init or updateScanData sets it.
     */
    private var scanDate: String? = null

    init {
        val scanResultsCallback = object : WifiManager.ScanResultsCallback() {
            override fun onScanResultsAvailable() {
                // A result of 0 means granted; both permissions are needed, or listeners receive
                // an empty list.
                if (SdpApplication.appContext.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") == 0 &&
                    SdpApplication.appContext.checkSelfPermission("android.permission.ACCESS_WIFI_STATE") == 0
                ) {
                    SceneUtils.queryMetisValue("WifiScanner", "onScanResultsAvailable")
                    hasPermission = true
                    val results: List<ScanResult> = wifiManager.scanResults
                    updateScanResults(results)
                    return
                }
                SceneUtils.queryMetisValue("WifiScanner", "onScanResultsAvailable, Permission not granted.")
                hasPermission = false
                updateScanResults(emptyList())
            }
        }
        // Registration and restoring share one block, so a registration failure leaves every count
        // at 0 and scanDate null.
        runCatching<Unit> {
            wifiManager.registerScanResultsCallback(TaskExecutor.executor, scanResultsCallback)
            val savedDate: String? = PreferenceUtils.getString2(context, "wifi_scan_statistics_date", null)
            val currentDate: String = LocalDateTime.now().format(dateFormatter)
            // Restores today's scan counts, or resets them when the stored date is stale.
            if (savedDate == currentDate) {
                scanDate = currentDate
                for (type in scanCounts.keys) {
                    scanCounts.put(type, PreferenceUtils.getInt2(context, 0, type.prefKey))
                }
            } else {
                for (type in scanCounts.keys) {
                    scanCounts.put(type, PreferenceUtils.getInt2(context, 0, type.prefKey))
                    // Stores today's date and a 0 count, which replaces the value read on the line
                    // above.
                    updateScanData(type, currentDate, 0)
                }
            }
        }.onFailure { e: Throwable ->
            SceneUtils.updateMetisValue("WifiScanner", "init fail: " + e.message)
        }
    }

    /**
     * Listeners get the same list that is stored in scanResults; an exception in one listener is
     * logged, and later listeners are skipped.
     */
    private fun updateScanResults(results: List<ScanResult>) {
        runCatching<Unit> {
            val now: Long = System.currentTimeMillis()
            val sortedResults: List<ScanResult> = results.sortedWith(ScanResultComparator())
            scanResults = sortedResults
            lastScanTime = now
            for (callback in callbacks) {
                callback.onScanResults(scanResults)
            }
        }.onFailure { e: Throwable ->
            e.printStackTrace()
            SceneUtils.queryMetisStatus("WifiScanner", "updateScanResult fail: " + e.message)
        }
    }

    /**
     * When the day has changed the count restarts at 1, so a type left at 3 yesterday reads 1
     * after today's first scan. The new value is then persisted.
     */
    fun incrementScanCount(type: WifiScanType) {
        val currentDate: String = LocalDateTime.now().format(dateFormatter)
        val count: Int
        val isSameDate: Boolean = currentDate == scanDate
        if (isSameDate) {
            scanCounts.put(type, ((scanCounts.get(type) ?: 0) + 1))
        } else {
            scanCounts.put(type, 1)
            scanDate = currentDate
        }
        count = (scanCounts.get(type) ?: 0)
        updateScanData(type, currentDate, count)
    }

    /**
     * Scans can run: the location and Wi-Fi state permissions were not found missing, and Wi-Fi is
     * on or may scan while off.
     */
    val isScanEnabled: Boolean
        get() = hasPermission && (wifiManager.isWifiEnabled || wifiManager.isScanAlwaysAvailable)

    @Synchronized
    fun addCallback(callback: WifiScanListener) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    @Synchronized
    fun removeCallback(callback: WifiScanListener) {
        callbacks.remove(callback)
    }

    /**
     * Returns true only if the interval has passed, the type's count is below maxPeriodicCount and
     * startScan accepts the request. With a cap of 5 and a count of 5, startScan is never called.
     * Any exception is logged and the result is false.
     */
    @Synchronized
    fun tryStartScan(
        type: WifiScanType,
        maxPeriodicCount: Long
    ): Boolean {
        var success = false
        runCatching<Unit> {
            val now: Long = System.currentTimeMillis()
            val duration: Long = now - lastScanAttempt
            val currentDate: String = LocalDateTime.now().format(dateFormatter)
            // A new local day resets every type's count to 0 and stores today's date before the cap
            // is checked.
            if (currentDate != scanDate) {
                for (t in scanCounts.keys) {
                    updateScanData(t, currentDate, 0)
                }
            }
            // The comparison is strict; since lastScanAttempt starts at 0, the first call passes
            // once the clock exceeds the interval.
            if (duration > appConfig.wifiScanInterval) {
                val currentCount: Int = (scanCounts.get(type) ?: 0)
                if (currentCount < maxPeriodicCount && wifiManager.startScan()) {
                    success = true
                    lastScanAttempt = now
                    incrementScanCount(type)
                }
            }
            // The logged count already includes the increment made for this scan.
            SceneUtils.queryMetisInt(
                "WifiScanner",
                "Start wifi scan result: " + success + ", duration=" + duration + ", scanDate=" + scanDate +
                    ", type=" + type.name + ", scanCount=" + scanCounts.get(type)
            )
        }.onFailure { e: Throwable ->
            SceneUtils.updateMetisValue("WifiScanner", "scan fail: " + e.message)
        }
        return success
    }

    /**
     * Updates scanDate and the type's count in memory, then persists both. The date key is shared
     * by all types, so writing any type also moves the stored date.
     */
    fun updateScanData(
        type: WifiScanType,
        date: String,
        count: Int
    ) {
        SceneUtils.queryMetisValue("WifiScanner", "updateScanData: date=" + date + ", count=" + count)
        runCatching<Unit> {
            scanDate = date
            scanCounts.put(type, count)
            PreferenceUtils.putString2(context, "wifi_scan_statistics_date", date)
            PreferenceUtils.putInt2(context, count, type.prefKey)
        }.onFailure { e: Throwable ->
            SceneUtils.updateMetisValue("WifiScanner", "updateScanData fail: " + e.message)
        }
    }

    companion object {
        /**
         * Built once on the first getInstance call, and that first call also registers the results
         * callback.
         */
        private val instance: Lazy<WifiScanner> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { WifiScanner() }

        @JvmStatic
        fun getInstance(): WifiScanner {
            return instance.value
        }

        @JvmStatic
        fun filterScanResult4Sdk(scanResults: List<ScanResult>): List<ScanResult> {
            return runCatching {
                // Keeps only 2.4 GHz results on channels 1, 6 and 11, at most 20 of them.
                scanResults.filter { scanResult ->
                    val frequency = scanResult.frequency
                    frequency == 2412 || frequency == 2437 || frequency == 2462
                }.take(20)
            }.onFailure { e: Throwable ->
                SceneUtils.queryMetisStatus("WifiScanner", "filterScanResult4Sdk fail: " + e.message)
            }.getOrDefault(emptyList())
        }
    }
}

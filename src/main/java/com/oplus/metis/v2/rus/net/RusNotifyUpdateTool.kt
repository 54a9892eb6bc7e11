package com.oplus.metis.v2.rus.net

import android.content.Context
import android.net.Uri
import com.google.gson.JsonParser
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.backpress.DispatchRunnable
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.dispatch.TaskRunnable
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.prefs.PreferenceStore
import com.oplus.sdp.romupdate.RomUpdateReceiver
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Keeps the rules and intents that the ROM update service (RUS) delivers up to date. Each
 * repository's entry in the ROM update provider names a download link; the file behind it is
 * downloaded into [RUS_RULE_DIR], with a bounded number of delayed retries when that fails.
 */
object RusNotifyUpdateTool {

    private const val TAG = "RusUpdateTool"
    private const val RULE_FILTER = "apps_pantanal_intent_repository_jena"
    private const val INTENT_FILTER = "apps_pantanal_intent_repository_intent"

    /** 1 when rules come from RUS (set from the app config at start). */
    @JvmField
    var ruleSource: Int = 0

    /** Minutes between retries of a failed request or download (from the app config). */
    @JvmField
    var rusUpdateInterval: Int = 0

    /** Days after which the rule info is requested again; 0 turns that off. */
    @JvmField
    var retryDays: Int = 0

    /** Version of the rule repository being fetched. */
    @JvmField
    var ruleVersion: Int = -1

    @JvmField
    var ruleFileUrl: String? = null

    @JvmField
    var intentDownloadLink: String? = null

    @JvmField
    var maxRetryTimes: Int = 3

    @JvmField
    var retryTimes: Int = 0

    @JvmField
    var retryDownloadRuleTimes: Int = 0

    @JvmField
    var retryDownloadIntentTimes: Int = 0

    /** True while a rule download is running. */
    @JvmField
    var isOnline: Boolean = false

    /** 1 once a rule set from RUS is in place. */
    @JvmField
    var rusUpdateState: Int = 0

    /** Set when downloaded rules must be loaded once the app has started. */
    @JvmField
    var shouldUpdateAfterAppStart: Boolean = false

    private val context: Context
        get() = SdpApplication.instance

    @JvmStatic
    val RUS_RULE_DIR: String
        get() = context.filesDir.toString() + "/rus/"

    private val store: PreferenceStore by lazy { PreferenceStore("rus_update_preferences", context) }

    private val retryDownloadRule = com.oplus.sdp.metisstats.MaintenanceTask(3)
    private val retryRequestRule = com.oplus.sdp.packageinfo.MaintenanceTask(3)
    private val retryDownloadIntent = com.oplus.sdp.maintenance.MaintenanceTask(4)

    @JvmStatic
    fun getInstance(): PreferenceStore = store

    private fun retryDelayMillis(): Long = (if (rusUpdateInterval > 0) rusUpdateInterval else 30) * 60_000L

    /**
     * The download link of a repository's entry in the ROM update provider, or null.
     */
    private fun readDownloadLink(filterName: String): String? {
        val uri: Uri = RomUpdateReceiver.ROM_UPDATE_URI
        val xml = try {
            context.contentResolver.query(uri, arrayOf("xml"), "filtername=?", arrayOf(filterName), null)?.use {
                if (it.moveToFirst()) it.getString(it.getColumnIndexOrThrow("xml")) else null
            }
        } catch (e: Exception) {
            Logger2.error(TAG, "read $filterName fail: $e")
            null
        }
        if (xml == null || !xml.startsWith("{") || !xml.endsWith("}")) {
            return null
        }
        return JsonParser.parseString(xml).asJsonObject.get("downloadLink")?.asString
    }

    /**
     * Looks up where the current rule file is and downloads it; retried later when the link is
     * not there yet.
     */
    @JvmStatic
    fun requestRuleUpdateInfo() {
        val link = readDownloadLink(RULE_FILTER)
        Logger2.info(TAG, "requestRuleUpdateInfo version=$ruleVersion link=$link")
        if (link.isNullOrEmpty()) {
            if (retryTimes < maxRetryTimes) {
                EventHubBus.INSTANCE.handler.postDelayed(retryRequestRule, retryDelayMillis())
            } else {
                store.putBoolean("is_need_retry_rule", true)
            }
            return
        }
        retryTimes = 0
        ruleFileUrl = link
        downloadRuleFile(link)
    }

    @JvmStatic
    fun retryRequest() {
        retryTimes++
        requestRuleUpdateInfo()
    }

    @JvmStatic
    fun downloadRuleFile(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        isOnline = true
        TaskExecutor.execute(TaskRunnable(url, 16))
    }

    /** The rule files are unpacked in place: rules are read from RUS from now on. */
    @JvmStatic
    fun onRuleDownloaded() {
        rusUpdateState = 1
    }

    /**
     * A rule download failed: it is tried again later, up to maxRetryTimes; after that the next
     * start retries.
     */
    @JvmStatic
    fun scheduleRetry() {
        isOnline = false
        if (retryDownloadRuleTimes < maxRetryTimes) {
            retryDownloadRuleTimes++
            EventHubBus.INSTANCE.handler.postDelayed(retryDownloadRule, retryDelayMillis())
        } else {
            store.putBoolean("is_need_retry_rule", true)
        }
    }

    @JvmStatic
    fun cancelRetry() {
        retryDownloadRuleTimes = 0
        EventHubBus.INSTANCE.handler.removeCallbacks(retryDownloadRule)
    }

    /** Loads the downloaded rules now that the app has started. */
    @JvmStatic
    fun updateAfterAppStart() {
        shouldUpdateAfterAppStart = false
        com.oplus.metis.v2.rule.RuleManager.getInstance(context).loadRuleByConfig()
    }

    /** Reads the intent repository's link and downloads it (on the event hub). */
    @JvmStatic
    fun downloadIntent() {
        downloadIntentFile(context)
    }

    @JvmStatic
    fun downloadIntentFile(context: Context) {
        EventHubBus.INSTANCE.execute(DispatchRunnable(context, 16))
    }

    /**
     * Downloads the intent file behind the link into the RUS folder; a failure is retried later.
     */
    @JvmStatic
    fun download(link: String) {
        TaskExecutor.execute {
            var connection: HttpURLConnection? = null
            try {
                connection = URL(link).openConnection() as HttpURLConnection
                connection.connect()
                val dir = File(RUS_RULE_DIR)
                if (!dir.exists()) {
                    dir.mkdirs()
                }
                val file = File(dir, link.substring(link.lastIndexOf('/') + 1))
                connection.inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
                Logger2.info(TAG, "download intent file finish: ${file.name}")
                retryDownloadIntentTimes = 0
                store.putBoolean("is_need_retry_intent", false)
                finish()
            } catch (e: Exception) {
                Logger2.error(TAG, "download intent file fail: $e")
                if (retryDownloadIntentTimes < maxRetryTimes) {
                    retryDownloadIntentTimes++
                    EventHubBus.INSTANCE.handler.postDelayed(retryDownloadIntent, retryDelayMillis())
                } else {
                    store.putBoolean("is_need_retry_intent", true)
                    finish()
                }
            } finally {
                connection?.disconnect()
            }
        }
    }

    /** The intent update is over, done or given up: the next one reads the link afresh. */
    @JvmStatic
    fun finish() {
        intentDownloadLink = null
        Logger2.info(TAG, "intent update finish")
    }
}

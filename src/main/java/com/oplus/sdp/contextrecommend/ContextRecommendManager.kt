/*
 * Keeps recommendation batches per context id, reacts to label changes that switch context
 * collection on or off, and turns context enter, exit and change events into dispatch tasks and
 * statistics uploads. The label observer updates three switch fields under the manager's lock. A
 * switch turning to 1 posts a collector task, and one turning to 0 tears down the cell listener or
 * the activity context. notifyContextEnter and onContextExit both end in notifyContextChange,
 * which reads every batch in recommendationsByContext, hands notifiable items to a
 * DispatchRunnable and uploads one record through MetisStatistics. The companion holds the lazily
 * built shared instance and static upload helpers, each of which catches any Throwable and logs it
 * instead of rethrowing.
 */
package com.oplus.sdp.contextrecommend

import android.telephony.TelephonyManager
import com.oplus.apprecommend.utils.AppRecommendUtil
import com.oplus.metis.v2.factstore.FactCollectorFacade
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.callback.RecommendCallback
import com.oplus.sdp.cell.CellFenceCollector
import com.oplus.sdp.collector2.CollectorTask
import com.oplus.sdp.collector.ContextCollectorTask
import com.oplus.sdp.database.DispatchRunnable
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.label.api.LabelChange
import com.oplus.sdp.label.api.LabelObserver
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.provider.ContextRecommendationProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.resume

/**
 * Callers share one instance through the companion's lazy instance and getInstance; construction
 * does no work beyond field setup.
 */
class ContextRecommendManager :
    ContextRecommendationProvider {
    /**
     * Read in full by notifyContextChange and by sendContextAwareEvent; onContextExit removes
     * entries. The concurrent map lets those reads iterate while other threads change entries.
     */
    val recommendationsByContext = ConcurrentHashMap<String, RecommendationBatch>()
    /**
     * Kept free of duplicates by addCallback's contains check.
     */
    val callbacks = Collections.synchronizedList(ArrayList<RecommendCallback>())
    /**
     * The label fields start at -1 so that the first 0 or 1 a label delivers always differs from
     * the stored value and counts as a change.
     */
    @JvmField var contextRecommendationEnableNew = -1
    @JvmField var contextRecommendationEnable = -1
    var shortcutSwitchLabel = -1
    /** 1 when the recommendation test environment is on (debug.metis.recommend.env = test), else 0. */
    var envMode = 0
    /**
     * Resolved on first access, so FactCollectorFacade is not touched when the manager is
     * constructed.
     */
    val screenCollector by lazy {
        FactCollectorFacade.getInstance().screenCollector
    }

    val labelChangeListener = object : LabelObserver {
        override fun onLabelChanged(changes: ArrayList<LabelChange>) {
            synchronized(this@ContextRecommendManager) {
                for (change in changes) {
                    SceneUtils.queryMetisInt(TAG, "handleLabelChange: oldLabel=$contextRecommendationEnableNew, new=$change")
                    // 标签值类型可能是 Int/Float/Double，统一转 Int 判断
                    val value = change.value
                    // Truncates rather than rounds: Double 1.0 gives 1, Float 0.9f gives 0. Any
                    // other type gives null, and that change is then skipped by every branch
                    // below.
                    val valueInt: Int? = when (value) {
                        is Int -> value
                        is Float -> value.toInt()
                        is Double -> value.toInt()
                        else -> null
                    }

                    when (change.name) {
                        "M_ContextRecommendation_Enable_New" -> {
                            // Acts only when the value differs from the stored one, so a repeated
                            // 1 does not post a second task. Example: stored -1, new 1 posts
                            // ContextCollectorTask(2) with 180000 and stores 1. A value such as 2
                            // is stored but triggers neither action.
                            if (valueInt != null && valueInt != contextRecommendationEnableNew) {
                                if (valueInt == 1) {
                                    val task = ContextCollectorTask(2)
                                    EventHubBus.INSTANCE.post(task, 180000)
                                }

                                if (valueInt == 0) {
                                    unInitActivityContext()
                                }
                                contextRecommendationEnableNew = valueInt
                            }

                        }

                        "M_ContextRecommendation_Enable" -> {
                            // Same change check as above, for the older switch: 1 posts
                            // CollectorTask(5) with 180000, 0 unregisters the telephony cell
                            // callback.
                            if (valueInt != null && valueInt != contextRecommendationEnable) {
                                if (valueInt == 1) {
                                    val task = CollectorTask(5)
                                    EventHubBus.INSTANCE.post(task, 180000)
                                }

                                if (valueInt == 0) {
                                    unregisterCellInfoListener()
                                }
                                contextRecommendationEnable = valueInt
                            }
                        }

                        "M_AppSugShortcutSwitch" -> {
                            // Only stored here; notifyContextChange and sendContextAwareEvent copy
                            // it into their uploads.
                            if (valueInt != null && valueInt != shortcutSwitchLabel) {
                                shortcutSwitchLabel = valueInt
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ignores a callback that is already in the list.
     */
    override fun addCallback(callback: RecommendCallback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
    }

    /**
     * Builds two lists. The notify list is taken from every context's batch, not only contextId.
     * The upload list holds all items of the contextId batch. Dispatch happens only when either
     * flag is set. The statistics upload is always attempted, and a failing upload is logged
     * rather than thrown.
     */
    fun notifyContextChange(
        contextId: String,
        reason: Int?,
        shouldNotify: Boolean,
        shouldNotifyApp: Boolean,
    ) {
        val notifyRecs = ArrayList<Triple<*, *, *>>()
        val uploadRecs = ArrayList<Triple<*, *, *>>()


        for ((key, batch) in recommendationsByContext) {
            for (item in batch.items) {
                // Each item's first value must be a Number or the cast throws, and this check sits
                // outside the try. Example: a batch with notify=true holding items with first 1
                // and 3 adds only the first; a batch with both flags false adds nothing.
                if ((batch.notify || batch.notifyApp) && ((item.first as Number).toInt() == 1 || (item.first as Number).toInt() == 2)) {
                    notifyRecs.add(item)
                }
                if (key == contextId) {
                    uploadRecs.add(item)
                }
            }
        }

        // distinct 去重
        val notifyRecsDistinct = notifyRecs.distinctBy { it.toString() }
        // The de-duplicated copies feed only the log line; the dispatch and the upload below still
        // use the original lists.
        val uploadRecsDistinct = uploadRecs.distinctBy { it.toString() }
        SceneUtils.queryMetisInt(TAG, "onContextChange: contextId=$contextId, reason=$reason, notify=$shouldNotify, notify4App=$shouldNotifyApp recApps=${notifyRecsDistinct}, uploadRecs=${uploadRecsDistinct}")

        if (shouldNotify || shouldNotifyApp) {
            // Runs on TaskExecutor, so the caller does not perform the dispatch itself.
            val task = DispatchRunnable(5, this, contextId, notifyRecs)
            TaskExecutor.execute(task)
        }

        // An unknown lock state is reported as unlocked.
        val isScreenLocked = screenCollector.isScreenLocked ?: false
        try {
            val dataMap = HashMap<String, String>()
            dataMap["timestamp"] = System.currentTimeMillis().toString()
            dataMap["context_id"] = contextId
            // Example: items (1, "a", …) and (2, "b", …) give "1:a#2:b"; no items give an empty
            // string.
            dataMap["recommendations"] =
                if (uploadRecs.isNotEmpty()) uploadRecs.joinToString("#") {
                    "${it.first}:${it.second}"
                } else ""
            // An entry event passes a null reason, which is uploaded as an empty string.
            dataMap["context_change_reason"] = reason?.toString() ?: ""
            dataMap["screen_lock_state"] = isScreenLocked.toString()
            // The "extra" key carries shouldNotify.
            dataMap["extra"] = shouldNotify.toString()
            dataMap["shortcut_switch_label"] = shortcutSwitchLabel.toString()
            dataMap["notify_app"] = shouldNotifyApp.toString()
            MetisStatistics.uploadContextRecData(
                "metis_context_recommend", dataMap
            )

        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "uploadRecommendData fail: $e")
        }
    }

    /**
     * A context was entered through the fence: its new batch is told with the batch's own notify
     * flags; an entry has no change reason.
     */
    fun notifyContextEnter(contextId: String, fenceId: Int, shouldNotify: Boolean, shouldNotifyApp: Boolean) {
        SceneUtils.queryMetisValue(TAG, "onContextEnter: contextId=$contextId, fenceId=$fenceId")
        notifyContextChange(contextId, null, shouldNotify, shouldNotifyApp)
    }

    /**
     * The batch is removed before notifyContextChange runs, so that call no longer finds the
     * exited context in the map. Its upload list is empty and "recommendations" is sent as "". The
     * notify flags are taken from the removed batch. An unknown contextId does nothing.
     */
    @Synchronized
    fun onContextExit(contextId: String, extra: Int?) {
        SceneUtils.queryMetisValue(TAG, "onContextExit: contextId=$contextId")
        val batch = recommendationsByContext[contextId]
        if (batch != null) {
            recommendationsByContext.remove(contextId)
            notifyContextChange(contextId, extra, batch.notify, batch.notifyApp)
        }
    }

    /**
     * Null ids, times and coordinates leave their keys out instead of sending empty strings. The
     * first element of location is uploaded as "long" and the second as "lat".
     */
    fun uploadFenceEvent(
        contextId: String?,
        fenceId: String,
        enterTime: Long?,
        exitTime: Long?,
        location: Triple<String?, String?, Long?>,
        similarity: Float,
        isEnter: Boolean,
        ext: Boolean
    ) {
        try {
            val eventParams = HashMap<String, String>()
            if (contextId != null) {
                eventParams["context_id"] = contextId
            }
            eventParams["fence_id"] = fenceId
            eventParams["fence_data_type"] = "1"
            eventParams["similarity"] = similarity.toString()
            if (enterTime != null) {
                eventParams["fence_enter_time"] = enterTime.toString()
            }
            if (exitTime != null) {
                eventParams["fence_exit_time"] = exitTime.toString()
            }

            if (location.first != null) {
                eventParams["long"] = location.first!!
            }
            if (location.second != null) {
                eventParams["lat"] = location.second!!
            }

            eventParams["is_enter"] = isEnter.toString()
            eventParams["extra"] = ext.toString()
            // A null lock state yields "false".
            eventParams["screen_lock_state"] =
                (screenCollector.isScreenLocked == true).toString()

            MetisStatistics.uploadContextRecData(
                "metis_fence_event",
                eventParams
            )
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "uploadFenceEvent fail: $e")
        }
    }

    companion object {
        private const val TAG = "ContextRecommendManager"

        // 线程安全的懒加载单例
        @JvmField
        val instance: Lazy<ContextRecommendManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ContextRecommendManager()
        }

        fun getInstance(): ContextRecommendManager {
            return instance.value
        }

        @JvmStatic
        fun uploadActivityEvent(
            manager: ContextRecommendManager,
            activity: String?,
            isEnter: Boolean
        ) {
            try {
                val eventParams = HashMap<String, String>()
                if (activity != null) {
                    // The activity name is sent only as a SHA-256 hex digest; a null activity
                    // omits the key.
                    eventParams["activity"] =
                        AppRecommendUtil.sha256Hex(activity)
                }
                eventParams["is_enter"] = if (isEnter) "1" else "0"
                MetisStatistics.uploadContextRecData(
                    "metis_context_data",
                    eventParams
                )
            } catch (e: Throwable) {
                SceneUtils.updateMetisValue(TAG, "uploadActivityEvent fail: $e")
            }
        }

        @JvmStatic
        fun uploadWifiData(wifiData: String?) {
            try {
                val eventParams = HashMap<String, String>()
                // A null scan result is sent as an empty string.
                eventParams["wifi_scan_result"] = wifiData ?: ""
                MetisStatistics.uploadContextRecData(
                    "metis_context_data",
                    eventParams
                )
            } catch (e: Throwable) {
                SceneUtils.updateMetisValue(TAG, "uploadWifiData fail: $e")
            }
        }

        @JvmStatic
        fun sendContextAwareEvent(
            manager: ContextRecommendManager,
            contextInfo: Pair<String, Int>,
            recode: Int,
            appIdAndTs: Pair<Int?, Long?>? = null,
            fenceWifiData: String? = null,
            timestamp: Long = System.currentTimeMillis(),
            isSingleNotify: Boolean = false,
            extra: String? = null,
            needLocation: Boolean = true
        ) {
            // Returns at once; all work, including the waits below, runs in a GlobalScope IO
            // coroutine, and failures there are only logged.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Suspends until FenceUtils.requestLocation calls back; needLocation is passed
                    // through to that request, and the coroutine waits for as long as no result
                    // arrives.
                    val location = suspendCancellableCoroutine<Triple<String?, String?, Long?>> { continuation ->
                        FenceUtils.requestLocation(needLocation) { result ->
                            continuation.resume(result)
                        }
                    }

                    val eventParams = HashMap<String, String>()
                    eventParams["timestamp"] =
                        FenceUtils.formatTimestamp(timestamp)
                    eventParams["context_id"] = contextInfo.first
                    eventParams["context_path_index"] = contextInfo.second.toString()
                    eventParams["context_recognition_result"] = recode.toString()
                    // An empty string is sent when the pair or its component is null.
                    eventParams["fence_id"] = appIdAndTs?.first?.toString() ?: ""
                    eventParams["fence_enter_time"] = appIdAndTs?.second?.toString() ?: ""
                    if (fenceWifiData != null) {
                        eventParams["fence_wifi_data"] = fenceWifiData
                    }
                    eventParams["long"] = location.first ?: ""
                    eventParams["lat"] = location.second ?: ""
                    val locationTs = location.third
                    if (locationTs != null) {
                        eventParams["loocation_time"] =
                            FenceUtils.formatTimestamp(locationTs)
                    }

                    // Waits the configured collect delay, then attaches cell info looked up with
                    // the original timestamp rather than the current time.
                    if (isSingleNotify) {
                        SceneUtils.queryMetisValue(
                            TAG,
                            "uploadContextAwareEvent id: ${contextInfo.first}"
                        )
                        val delayMs = AppConfigUtil
                            .loadApplicationConfiguration()
                            .getMetroCollectInternalAfter()
                        delay(delayMs)
                        eventParams["v_cell"] = getCellInfoString(manager, timestamp)
                    }

                    eventParams["extra"] = extra ?: ""
                    // The batch may already have been removed by onContextExit; then the notify
                    // field is sent as the text "null".
                    val batch = manager.recommendationsByContext[contextInfo.first]
                    eventParams["notify"] = batch?.notify.toString()
                    eventParams["shortcut_switch_label"] =
                        manager.shortcutSwitchLabel.toString()

                    MetisStatistics.uploadContextRecData(
                        "metis_context_aware_event",
                        eventParams
                    )
                } catch (e: Throwable) {
                    SceneUtils.updateMetisValue(
                        TAG,
                        "uploadContextAwareEvent fail: $e"
                    )
                }
            }
        }

        @JvmStatic
        fun getCellInfoString(manager: ContextRecommendManager, timestamp: Long): String {
            // Every cell is prefixed with "; ", so two cells give "; c1; c2" and no cells give "".
            var result = ""
            val cells = CellFenceCollector.getRecentCellInfos(timestamp)
            for (cell in cells) {
                result += "; $cell"
            }
            return result
        }

        @JvmStatic
        fun updateFactData(dataMap: Map<String, String>) {
            try {
                // Passes the map through unchanged; a failing upload is logged, not thrown.
                MetisStatistics.uploadResearchData(dataMap)
            } catch (e: Throwable) {
                SceneUtils.updateMetisValue(TAG, "updateFactData fail: $e")
            }
        }

        @JvmStatic
        fun unregisterCellInfoListener() {
            val cellInfoCache = CellFenceCollector.cellInfoCache
            SceneUtils.queryMetisInt("CellFenceCollect", "unRegisterCellInfoListener")
            try {
                // A failed lookup, cast or unregister is logged and printed; it is not rethrown.
                val cellManager = CellFenceCollector.telephonyManagerLazy.value as TelephonyManager
                cellManager.unregisterTelephonyCallback(CellFenceCollector.cellInfoListener)
            } catch (e: Throwable) {
                SceneUtils.updateMetisValue(
                    "CellFenceCollect",
                    "unRegisterCellInfoListener fail: $e"
                )
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun unInitActivityContext() {
            // Locking the ActivityContext instance makes the check and clearing of fenceFlag one
            // step, so a second call finds it false and does nothing. The flag is cleared even
            // when the location version does not match; only then is the main-thread
            // ActivityContextUnInit run skipped.
            val instance = ActivityContext.instance.value
            synchronized(instance) {
                SceneUtils.queryMetisInt("ActivityContext", "unInit: isInit=" + instance.fenceFlag)
                if (instance.fenceFlag) {
                    instance.fenceFlag = false
                    val isLocationMatch = instance.isLocationVersionSupported()
                    if  (!isLocationMatch) {
                        SceneUtils.queryMetisStatus("ActivityContext", "Location service version is not match")
                    } else {
                        GlobalScope.launch(Dispatchers.Main) {
                            ActivityContextUnInit(instance).run()
                        }
                    }
                }
            }
        }
    }
}

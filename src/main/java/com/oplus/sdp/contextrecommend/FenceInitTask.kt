package com.oplus.sdp.contextrecommend

import android.content.Context
import android.content.IntentFilter
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.crypto.CallbackRegistry
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.CoroutineScope

/**
 * Sets the activity context up once the location service supports Wi-Fi fences (the counterpart
 * of ActivityContextUnInit): takes the context recommendation configs, watches the activities of
 * their paths, the fence timer, Wi-Fi scans and the fence broadcast, then sets up the fences.
 */
internal class FenceInitTask(
    private val context: ActivityContext,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            SceneUtils.queryMetisValue("ActivityContext", "init fences")
            val activities = LinkedHashSet<String>()
            AppConfigUtil.loadApplicationConfiguration()?.contextRecommendationConfigs?.forEach { config ->
                context.contextConfigs[config.id] = config
                config.activityPaths?.forEach { path ->
                    for (activity in path) {
                        activities.add(activity.substring(activity.lastIndexOf("#") + 1))
                    }
                }
            }
            if (activities.isNotEmpty()) {
                context.createActivityFence(activities)
            }
            CallbackRegistry.Companion.getInstance().addListener(context.peekTimerCallback())
            WifiScanner.getInstance().addCallback(context.peekWifiScanCallback())
            context.peekContext().registerReceiver(
                context.peekFenceReceiver(),
                IntentFilter("metis.intent.action.WIFI_FENCE"),
                Context.RECEIVER_NOT_EXPORTED
            )
            context.initFences()
        } catch (t: Throwable) {
            SceneUtils.updateMetisValue("ActivityContext", "ContextRecommendModule init fail: ${t.message}")
        }
    }
}

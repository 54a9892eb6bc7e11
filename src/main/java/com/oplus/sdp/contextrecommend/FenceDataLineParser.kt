package com.oplus.sdp.contextrecommend

import com.oplus.ocs.location.enhance.WifiFence
import com.oplus.ocs.location.enhance.WifiInfo
import kotlin.jvm.internal.Ref

/**
 * Reads one line of the fence file: "LOCATION_FENCE_PREFIX_<contextId>;" then "ssid;bssid;level;"
 * for each access point, encoded by ContextHashFactory. Every line is counted; a line that decodes
 * to a fence which is not marked invalid is kept in allFenceData, and, when its context is still
 * configured, becomes a fence with request id "<contextId>_<n>" in fenceList.
 */
class FenceDataLineParser(
    private val activityContext: ActivityContext,
    private val lineCount: Ref.IntRef,
    private val invalidFenceIds: List<Int>?,
    private val fenceList: ArrayList<WifiFence>,
    private val allFenceData: ArrayList<String>,
) : (String) -> Unit {

    override fun invoke(line: String) {
        lineCount.element++
        val data = ContextHashFactory.getInstance().decode(line) ?: return
        if (!data.startsWith(PREFIX)) {
            return
        }
        val parts = data.substring(PREFIX.length).split(";")
        val contextId = parts[0]
        val wifiInfos = ArrayList<WifiInfo>()
        var i = 1
        while (i + 2 < parts.size) {
            val level = parts[i + 2].toIntOrNull()
            if (parts[i + 1].isNotEmpty() && level != null) {
                wifiInfos.add(WifiInfo(parts[i], level, level, parts[i + 1]))
            }
            i += 3
        }
        if (contextId.isEmpty() || wifiInfos.isEmpty()) {
            return
        }
        var fenceId = 0
        for (info in wifiInfos) {
            fenceId = fenceId xor info.bssid.hashCode()
        }
        if (invalidFenceIds?.contains(fenceId) == true) {
            return
        }
        allFenceData.add(line)
        if (activityContext.contextConfigs.containsKey(contextId)) {
            activityContext.fenceCount++
            val requestId = contextId + "_" + activityContext.fenceCount
            fenceList.add(WifiFence(requestId, wifiInfos, FENCE_DURATION_MS, 0, 0, 15))
        }
    }

    private companion object {
        const val PREFIX = "LOCATION_FENCE_PREFIX_"
        /** A registered fence lasts a day; the service then reports it expired and it is registered again. */
        const val FENCE_DURATION_MS = 24 * 60 * 60 * 1000L
    }
}

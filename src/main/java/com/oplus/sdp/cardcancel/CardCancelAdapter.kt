package com.oplus.sdp.cardcancel

import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.oplus.contextaware.datacollector.DecisionIntentInfo
import com.oplus.contextaware.datacollector.DecisionIntentProvider
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.sync.Mutex

/**
 * Cards and services waiting to be cancelled. Cards are kept as (intent id, policy name) pairs and
 * services by service id; cancelCardsCoroutine and cancelServicesCoroutine work through each list
 * under its mutex. A cancel goes to the decision intent provider as a one-entry JSON list of
 * DecisionIntentInfo under removeDecisionIntent.
 */
internal object CardCancelAdapter {
    private const val TAG = "CardCancelAdapter"

    val cardsMutex = Mutex()
    val servicesMutex = Mutex()

    val mutableList: MutableList<Pair<String, String>> = ArrayList()
    val mutableListServiceId: MutableList<String> = ArrayList()

    fun cancelCard(intentId: Long, policyName: String) {
        SceneUtils.queryMetisValue(TAG, "cancelCard intentId $intentId, policyName $policyName")
        remove(DecisionIntentInfo(intentId, policyName, 0L, 0, "", null))
    }

    fun cancelService(serviceId: String) {
        SceneUtils.queryMetisValue(TAG, "cancelService serviceId $serviceId")
        remove(DecisionIntentInfo(0L, "", 0L, 0, serviceId, null))
    }

    private fun remove(info: DecisionIntentInfo) {
        val bundle = bundleOf("removeDecisionIntent" to Gson().toJson(listOf(info)))
        SdpApplication.instance.contentResolver.delete(DecisionIntentProvider.CONTENT_URI, bundle)
    }
}

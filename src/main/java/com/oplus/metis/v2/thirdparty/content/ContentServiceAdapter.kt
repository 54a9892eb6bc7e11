/*
 * Receives content-service events with code 19102 once init registers this adapter. It parses
 * their params into OuterEventParam with Gson, reports them to MetisStatistics, and sets a
 * ContentServiceEvent as "hasContentServiceEvent" on the "HostDevice" individual before firing the
 * electric device DAO. onEventStateChanged filters out null input and catches every failure in
 * processing, so a bad event is logged and dropped.
 */
package com.oplus.metis.v2.thirdparty.content

import androidx.annotation.Keep
import com.google.gson.Gson
import com.oplus.metis.v2.fact.FactManager
import com.oplus.sdp.dao2.DeviceDao
import com.oplus.sdp.dispatch.MiscUtils
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.fact.FactData as SdpEvent
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.metisstats.MetisStatistics
import com.oplus.sdp.model.ContentServiceEvent
import com.oplus.sdp.worker.OntologyUtils

@Keep
object ContentServiceAdapter : BaseEventAdapter() {
    private const val TAG = "ContentServiceAdapter"
    private const val CONTENT_SERVICE_EVENT_CODE: Int = 19102

    private val mainFactClient by lazy { FactManager.getInstance().mainFactClient }


    override fun getAllEvents(): List<Int> =
            arrayListOf(CONTENT_SERVICE_EVENT_CODE)

    fun init() {
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun onEventStateChanged(event: SdpEvent?) {
        SceneUtils.queryMetisValue(TAG, "onEventStateChanged")
        // A null event or outer event is only logged, with no processing.
        if (event == null || event.mOuterEvent == null) {
            SceneUtils.queryMetisValue(TAG, "factData or mOuterEvent is null")

        } else {
            if (event.mOuterEvent.mParams == null) {
                SceneUtils.queryMetisValue(TAG, "factData params is null")
                return
            }
            // This catch also covers Gson parse errors, the statistics upload and the DAO or
            // ontology update.
            try {
                SceneUtils.queryMetisValue(TAG, "onEventStateChanged: ${event.mOuterEvent}")
                processContentServiceEvent(event.mOuterEvent)
            } catch (it: Throwable) {
                SceneUtils.queryMetisValue(TAG, MiscUtils.appendErrorMessage(it, StringBuilder("fail  ")))
            }

        }
    }

    private fun processContentServiceEvent(event: SdpEvent.OuterEvent) {
        SceneUtils.queryMetisValue(TAG, "processContentServiceEvent: event is $event")

        // The params object is turned back into text with toString and parsed again, so its
        // toString output must be JSON whose keys match OuterEventParam.
        val params = Gson().fromJson(event.mParams.toString(), OuterEventParam::class.java)
        SceneUtils.queryMetisValue(TAG, "processContentServiceEvent: params is $params")

        MetisStatistics.uploadExpressData(
            System.currentTimeMillis(),
            event.mEventCode.toString(),
            params.serviceProvider,
            params.serviceType,
            params.eventType.toString(),
            params.toString()
        )

        SceneUtils.queryMetisValue(TAG, "processContentServiceEvent: body is ${params.eventBody}")

        val contentServiceEvent = ContentServiceEvent().apply {
            serviceType = params.serviceType
            eventType = params.eventType
            serviceProvider = params.serviceProvider
            serviceId = params.serviceId
            // eventBody is declared non-null, but Gson can leave it unset, so it is checked. A
            // String body is kept as it is, and any other body is serialized again. For example,
            // {"a":1} is read as a map and becomes {"a":1.0}. A missing body gives "".
            param = if (params.eventBody == null) "" else {
                (params.eventBody as? String) ?: Gson().toJson(params.eventBody)
            }
        }

        SceneUtils.queryMetisValue(TAG, "processContentServiceEvent: contentServiceEvent param is ${contentServiceEvent.param}")

        // apply returns the DAO, so fire runs on it after the ontology update.
        mainFactClient.electricDeviceDao.apply {
            OntologyUtils.updateObjectTypeObject(
                DeviceDao.findDeviceIndividual("HostDevice"),
                "hasContentServiceEvent",
                contentServiceEvent
            )
        }.fire()

    }

    @Keep
    data class OuterEventParam(
        val serviceProvider: String,

        val serviceId: String,

        val serviceType: String,

        val eventType: Int,

        //事件策略，点击、暴露、停留
        val eventPolicy: EventPolicy?,

        //事件内容详细
        val eventBody: Any,
    ) {
        @Keep
        data class EventPolicy(
            val exposure: Int?,
            val click: Int?,
            val duration: Int?
        )
    }

}

/*
 * Turns travel reminder events into direct intents: init registers the object with
 * FactInputWatcher for the two codes from getAllEvents, and onEventStateChanged checks each event
 * before passing it on. An event goes on only if its serviceType is a key in the configured
 * carServiceType map. processCommonDepartureReminderEvent reads the JSON params into a
 * ReminderParams. It then chooses, from serviceType and eventType, which alert policies to exit
 * and which one to enter. sendDirectIntent builds each intent under one fixed intent id and rule,
 * then posts the send to the delayed dispatcher, so no intent is sent on the caller's thread.
 */
package com.oplus.metis.v2.thirdparty.lifeservice

import androidx.annotation.Keep
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.DirectIntentSendUtil
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.sdp.fact.FactData as OuterEvent
import com.oplus.sdp.adapter.BaseEventAdapter as EventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.log2.SceneUtils.queryMetisInt
import com.oplus.sdp.log2.SceneUtils.queryMetisStatus
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.log2.SceneUtils.updateMetisValue
import com.oplus.sdp.model.AlipayEvent as ReminderParams
import com.oplus.sdp.thread.HandlerThreadManager

/**
 * 出行提醒
 */
@Keep
object DepartureReminderAdapter : EventAdapter() {
    private const val TAG = "DepartureReminderAdapter"
    private const val SERVICE_TYPE = "serviceType"
    private const val EVENT_TYPE = "eventType"
    private const val DURATION = "duration"
    private const val CLICK = "click"
    private const val EXPOSURE = "exposure"
    private const val RULE = "UBIQUITOUS_SERVICE"
    private const val POLICY_NAME = "policy_name"
    private const val EVENT_BODY = "eventBody"
    private const val POLICY_GENERAL_EVENT_ALERT = "GENERAL_EVENT_ALERT"
    private const val POLICY_VEHICLE_FAULT_ALERT = "VEHICLE_FAULT_ALERT"
    private const val POLICY_EMERGENCY_ALERT = "EMERGENCY_ALERT"
    private const val MAJOR_NUM_CAR_NOTIFY_NORMAL: String = "car_notify_normal"
    private const val MINOR_NUM_INITIAL: Int = 0
    private const val MINOR_NUM_END: Int = 2
    private const val MAJOR_NUM_CAR_NOTIFY_FAULT: String = "car_notify_fault"
    private const val MAJOR_NUM_CAR_NOTIFY_WARNING: String = "car_notify_warning"
    private const val DEPARTURE_REMINDER_INTENT_ID = 12231001L
    private const val SERVICE_PROVIDER = "serviceProvider"
    private const val SERVICE_ID = "serviceId"
    private const val EVENT_POLICY = "eventPolicy"

    /**
     * 公共出行提醒消息通道
     */
    private const val CLIENT_EVENT_CODE = 14101

    /**
     * 网络出行提醒消息通道
     */
    private const val NET_EVENT_CODE = 14102

    /**
     * The caller has already checked that mParams is non-null and that serviceType is configured,
     * so this method only maps fields and picks intents.
     */
    private fun processCommonDepartureReminderEvent(factData: OuterEvent.OuterEvent) {

        // 空判断
        val factParams = factData.mParams
        if (factParams == null) {
            queryMetisValue(TAG, "processCommonDepartureReminderEvent factData params is null")
            return
        }

        // 数据赋值
        queryMetisValue("DepartureReminderAdapter", "processCommonDepartureReminderEvent ${factData.mParams}")
        // A missing key leaves its field null through the ?. chain. An element that Gson can't
        // read as the requested type throws, and the runCatching in onEventStateChanged catches
        // it.
        val departureReminderData = ReminderParams().apply {
            serviceType = factParams[SERVICE_TYPE]?.asString
            eventType = factParams[EVENT_TYPE]?.asInt
            // duration, click and exposure all come from the nested eventPolicy object, and all
            // three stay null when that object is absent.
            duration = factParams[EVENT_POLICY]?.asJsonObject?.get(DURATION)?.asInt
            click = factParams[EVENT_POLICY]?.asJsonObject?.get(CLICK)?.asInt
            exposure = factParams[EVENT_POLICY]?.asJsonObject?.get(EXPOSURE)?.asInt
            // eventBody is kept as its JSON text, which becomes the extra sent with the entry
            // intent.
            param = factParams[EVENT_BODY]?.toString()
            serviceId = factParams[SERVICE_ID]?.asString
        }

        //查看服务商
        val serviceProvider = factParams[SERVICE_PROVIDER]?.asString
        // serviceProvider is read only for this log line and has no effect on which intents are
        // sent.
        queryMetisValue(TAG, "serviceProvider  $serviceProvider, event: ${departureReminderData.serviceType}" +
                ", eventType:${departureReminderData.eventType}" +
                        "${departureReminderData.duration}" +
                        ", ${departureReminderData.click}" +
                        ", ${departureReminderData.exposure}")

        // 按服务类型和事件类型发送对应策略的意图
        if (departureReminderData.eventType == MINOR_NUM_INITIAL || departureReminderData.eventType == MINOR_NUM_END) {
            // This point is reached only for eventType 0 or 2; a null or other eventType fails
            // both checks and sends nothing.
            queryMetisInt("DepartureReminderAdapter", departureReminderData.serviceType + ", ${departureReminderData.eventType}")
            // Trace for eventType 0 with car_notify_fault: exit intents go out for EMERGENCY_ALERT
            // and GENERAL_EVENT_ALERT, then VEHICLE_FAULT_ALERT is entered with the body.
            // eventType 2 only exits the type's own policy. An unlisted serviceType sends nothing.
            when (departureReminderData.serviceType) {
                MAJOR_NUM_CAR_NOTIFY_NORMAL -> {
                    if (departureReminderData.eventType == MINOR_NUM_INITIAL) {
                        // Competing policies are posted as exits before the new policy is posted
                        // with its body.
                        sendDirectIntent(POLICY_EMERGENCY_ALERT, true)
                        sendDirectIntent(POLICY_GENERAL_EVENT_ALERT, false, departureReminderData.param)
                    } else {
                        sendDirectIntent(POLICY_GENERAL_EVENT_ALERT, true)
                    }
                }

                MAJOR_NUM_CAR_NOTIFY_FAULT -> {
                    if (departureReminderData.eventType == MINOR_NUM_INITIAL) {
                        sendDirectIntent(POLICY_EMERGENCY_ALERT, true)
                        sendDirectIntent(POLICY_GENERAL_EVENT_ALERT, true)
                        sendDirectIntent(POLICY_VEHICLE_FAULT_ALERT, false, departureReminderData.param)
                    } else {
                        sendDirectIntent(POLICY_VEHICLE_FAULT_ALERT, true)
                    }
                }

                MAJOR_NUM_CAR_NOTIFY_WARNING -> {
                    if (departureReminderData.eventType == MINOR_NUM_INITIAL) {
                        sendDirectIntent(POLICY_EMERGENCY_ALERT, false, departureReminderData.param)
                    } else {
                        sendDirectIntent(POLICY_EMERGENCY_ALERT, true)
                    }
                }

                else -> {
                }
            }
        }
    }

    /**
     * Every intent shares DEPARTURE_REMINDER_INTENT_ID and RULE, and only policyName and isExit
     * differ.
     */
    private fun sendDirectIntent(policyName: String, isExit: Boolean = false, eventBody: String = "") {
        queryMetisInt("DepartureReminderAdapter", "sendDirectIntent $DEPARTURE_REMINDER_INTENT_ID: isExit: $isExit")
        val intent = IntentDataBuilder.Builder(DEPARTURE_REMINDER_INTENT_ID, "", policyName, "", false, false, RULE, isExit)
        // Extras are attached only to an entry intent with a non-empty body: the policy name, the
        // body and a true force-rebuild flag. Exit intents carry no extras.
        if (!isExit && eventBody.isNotEmpty()) {
            intent.putExtra(policyName, POLICY_NAME)
            intent.putExtra(eventBody, EVENT_BODY)
            intent.putExtra(true, "PANTANAL_FORCE_REBUILD_SEEDLING")
        }
        // build() runs inside the posted task, so the builder is turned into an intent on the
        // dispatcher thread.
        HandlerThreadManager.INSTANCE.delayedDispatcher.post {
            DirectIntentSendUtil.sendDirectIntent(intent.build(), null)
        }
    }

    /**
     * Both codes end in the same processing, so they differ only as input channels.
     */
    override fun getAllEvents(): List<Int> = mutableListOf(CLIENT_EVENT_CODE, NET_EVENT_CODE)

    /**
     * This registration with FactInputWatcher is the only place this object subscribes to events.
     */
    fun init() {
        queryMetisValue(TAG, " DepartureReminderAdapter init")
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun onEventStateChanged(outerEvent: OuterEvent?) {
        queryMetisValue(TAG, "onEventStateChanged")
        val factData = outerEvent?.mOuterEvent
        if (factData == null) {
            queryMetisValue(TAG, "factData or mOuterEvent is null")
            return
        }
        // 空判断
        if (factData.mParams == null) {
            queryMetisValue(TAG, "factData params is null")
            return
        }

        // Everything below runs inside runCatching, and any exception is logged with
        // updateMetisValue instead of reaching the caller.
        runCatching {
            // 只处理定义在配置文件中的出行提醒服务的事件(过滤其他服务在14101、14102事件码中发送的消息)
            val appConfig = AppConfigUtil.loadApplicationConfiguration()
            // runCatching and run are both inline, so this return leaves onEventStateChanged
            // entirely.
            val serviceTypeList = appConfig?.carServiceType ?: run {
                queryMetisStatus(TAG, "serviceTypeList is null!")
                return
            }
            val serviceType = factData.mParams[SERVICE_TYPE]?.asString
            // A null, blank or unconfigured serviceType is dropped here. This keeps other services
            // that send on the same codes out of the reminder logic.
            if (serviceType.isNullOrBlank() || !serviceTypeList.containsKey(serviceType)) {
                queryMetisStatus(TAG, "not departure reminder serviceType")
                return
            }

            // 处理逻辑
            val eventCode = factData.mEventCode
            // Any other event code falls through the when and does nothing.
            when (eventCode) {
                CLIENT_EVENT_CODE -> {
                    processCommonDepartureReminderEvent(factData)
                }

                NET_EVENT_CODE -> {
                    processCommonDepartureReminderEvent(factData)
                }
            }
        }.onFailure {
            updateMetisValue(TAG, "fail  ${it.message}")
        }
    }
}

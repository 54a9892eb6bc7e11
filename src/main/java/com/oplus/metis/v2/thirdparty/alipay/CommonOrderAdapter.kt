/*
 * Handles order events with code 14201. It first checks the incoming expiration time and, if that
 * time has passed, hands the order off for deletion. Otherwise, unless FactInputWatcher is
 * loading, it computes a new expiration time from the order's start time and posts the enriched
 * params. Show tickets are then merged into the "hasShowOrder" list of the movie-services object
 * as KeyedRecord entries. Movie tickets and show-ticket reservations go into "hasMovieOrder" as
 * KeyedReference entries. Both paths finish by triggering the DAO through either fire or
 * emergencyFire.
 */
package com.oplus.metis.v2.thirdparty.alipay

import androidx.annotation.Keep
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.backpress.RunnableDispatcher
import com.oplus.sdp.eventhub.EventHubBus
import com.oplus.sdp.card.DispatchRunnable
import com.oplus.sdp.entity.KeyedRecord
import com.oplus.sdp.entity.KeyedReference
import com.oplus.sdp.entity.OrderInfo
import com.oplus.sdp.fact.TimeSpan
import com.oplus.sdp.entity.ValueBox
import com.oplus.sdp.fact.FactData as FactEvent
import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.tripartite.ReferenceKeyMatcher
import com.oplus.sdp.tripartite.SecondKeyMatcher
import com.oplus.sdp.data.DataObject
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.worker.ValueType as TimeGranularity

object CommonOrderAdapter : BaseEventAdapter() {

    private const val TAG = "CommonOrderAdapter"
    /**
     * These are the only three serviceType values that get stored; any other type is logged as
     * undefined after the expiration post.
     */
    private const val ORDER_TYPE_MOVIE_TICKET = "movie_ticket"
    private const val ORDER_TYPE_SHOW_TICKET_RESERVATION = "show_ticket_reservation"
    private const val ORDER_TYPE_SHOW_TICKET = "show_ticket"

    /**
     * 输入数据
     */
    @Keep
    data class JsonData(
        val launcher: String,
        val fluidCloud: String,
        val assistant: String,
    )

    /**
     * This is the only code the adapter subscribes to, and onEventStateChanged routes only this
     * code to saveFactData.
     */
    override fun getAllEvents(): List<Int> {
        return listOf(14201)
    }

    /**
     * 任务监听器状态改变
     * @param factData 改变的事实数据
     */
    override fun onEventStateChanged(factData: FactEvent?) {

        // A null fact or outer event is logged and dropped without touching storage.
        if (factData == null || factData.mOuterEvent == null) {
            SceneUtils.queryMetisStatus(TAG, "factData or mOuterEvent is null")
            return
        }
        val factType = factData.mOuterEvent.mEventCode
        // Any Throwable raised while processing is caught and logged here, so it never reaches the
        // caller. This includes a Gson asLong/asInt on a non-numeric element and a toLong on a
        // non-numeric start time.
        try {
            when (factType) {
                14201 -> {
                    saveFactData(factData)
                }

                else -> {
                }
            }
        } catch (e: Throwable) {
            SceneUtils.updateMetisValue(TAG, "onFailure: " + e.message)
        }
    }

    /**
     * 保存数据
     *
     * @param factData 业务数据
     */
    private fun saveFactData(factData: FactEvent) {
        val params = factData.mOuterEvent.mParams
        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, "factData params is null")
            return
        }
        val serviceType = params["serviceType"]?.asString
        if (serviceType == null || serviceType.isEmpty()) {
            SceneUtils.queryMetisStatus(TAG, "serviceType params is null")
            return
        }
        // The incoming expiration is checked only when it is present and positive. If it is
        // already in the past, the order is deleted instead of saved, and nothing below runs.
        val serviceExpirationTimeStamp = params["serviceExpirationTimestamp"]?.asLong
        if (serviceExpirationTimeStamp != null && serviceExpirationTimeStamp > 0
        ) {
            val currentTimeMillis = System.currentTimeMillis()
            if (currentTimeMillis > serviceExpirationTimeStamp) {
                SceneUtils.queryMetisValue(
                    TAG,
                    "====== Delete expired order, expirationTimeStamp: $serviceExpirationTimeStamp",
                )
                deleteExpiredOrder(factData)
                return
            }
        }
        SceneUtils.queryMetisValue(TAG, "saveFactData to DB.")

        // 计算订单过期时间后保存事实数据
        if (!FactInputWatcher.Holder.INSTANCE.isLoading) {
            val orderType = params["serviceType"]?.asString
            // This key is used to look up the configured expiry offset, for example
            // "movie_ticket:" followed by the provider. A missing provider yields the text "null"
            // after the colon.
            val serviceId = orderType + ":" + params["serviceProvider"]?.asString
            val eventBodyJsonObject = params["eventBody"]?.asJsonObject
            // 获取开始时间：startTimestamp、beginTimestamp、performanceTime
            var startTimestamp = eventBodyJsonObject?.get("startTimestamp")?.asLong
            if (startTimestamp == null || startTimestamp <= 0) {
                startTimestamp = eventBodyJsonObject?.get("beginTimestamp")?.asLong
            }
            if (startTimestamp == null || startTimestamp <= 0) {
                startTimestamp = eventBodyJsonObject?.get("performanceTime")?.asLong
            }
            var serviceExpirationTimeStampComputed = -1L
            if (startTimestamp != null && startTimestamp > 0) {
                val map = AppConfigUtil.loadApplicationConfiguration().commonOrderExpiredTimeMap
                if (map.containsKey(serviceId)) {
                    // The configured value is in minutes, so an entry of 120 gives the start time
                    // plus 7,200,000 ms.
                    serviceExpirationTimeStampComputed = startTimestamp + map[serviceId]!!
                        .toInt() * 60 * 1000
                }
                // 默认一周
                if (serviceExpirationTimeStampComputed <= 0) {
                    serviceExpirationTimeStampComputed = startTimestamp + 7 * 24 * 60 * 60 * 1000
                }
                SceneUtils.queryMetisValue(
                    TAG,
                    "serviceExpirationTimestamp = $serviceExpirationTimeStampComputed",
                )
            } else {
                SceneUtils.queryMetisStatus(TAG, "Without startTime, data invalid.")
            }

            // Without a start time the value stays -1. Returning here skips both the post and the
            // list merge, so such an order is never stored.
            if (serviceExpirationTimeStampComputed <= 0) {
                return
            }
            // This overwrites the incoming expiration with the computed one. It also records the
            // fact's timestamp as damaiTimeStamp, which the show-ticket branch reads back later.
            params.addProperty(
                "serviceExpirationTimestamp",
                serviceExpirationTimeStampComputed,
            )
            params.addProperty("damaiTimeStamp", factData.mTimestamp)
            SceneUtils.queryMetisValue(TAG, "======= saveFactData: $factData")
            // The enriched params are posted with dispatch code 7.
            EventHubBus.Holder.instance.post(DispatchRunnable(7, factData, params))
        }
        when (serviceType) {
            ORDER_TYPE_MOVIE_TICKET,
            ORDER_TYPE_SHOW_TICKET_RESERVATION, ORDER_TYPE_SHOW_TICKET,
            -> {
                val serviceProvider = params["serviceProvider"]?.asString
                val serviceInstanceId = params["serviceInstanceId"]?.asString
                val serviceId = params["serviceId"]?.asString
                val eventBody = params["eventBody"]?.asJsonObject
                // If there is no main fact client or DAO, the method returns silently and nothing
                // is merged.
                val movieServicesDao =
                    FactManager.getInstance().mainFactClient?.movieServicesDao ?: return

                // 将演出订单存入 hasShowOrder
                if (serviceType == ORDER_TYPE_SHOW_TICKET) {
                    var individual = movieServicesDao.movieServicesIndividual
                    // This list stays empty when the individual is null, so the new order becomes
                    // the only entry.
                    var showOrderList: MutableList<DataObject> = ArrayList()
                    if (individual != null) {
                        showOrderList = OntologyUtils.listObjectTypeObject(
                            individual,
                            "hasShowOrder",
                        )
                    }

                    SceneUtils.queryMetisValue(
                        TAG,
                        "damai showOrderList size1 = ${showOrderList.size}",
                    )
                    val keyedRecord = KeyedRecord()
                    keyedRecord.serviceInstanceId = serviceInstanceId
                    keyedRecord.serviceProvider = serviceProvider
                    keyedRecord.serviceId = serviceId
                    val byBaseInfo = SecondKeyMatcher(keyedRecord)
                    // Entries accepted by the matcher built from instance id, provider and service
                    // id are removed before the new record is appended, so a re-sent order
                    // replaces its earlier copy.
                    showOrderList.removeIf(byBaseInfo)

                    // 创建并填充对象
                    keyedRecord.param = eventBody?.toString()
                    // A fresh TimeSpan must exist before fillOrderInfo runs, because fillOrderInfo
                    // writes the start and end times into it.
                    keyedRecord.timeSpan = TimeSpan(null, null, null, null)
                    keyedRecord.timeSpan.granularity = TimeGranularity.LONG
                    keyedRecord.timeSpan.valueBox = ValueBox(null)
                    keyedRecord.entryStatus = eventBody?.get("entryStatus")?.asInt ?: 0
                    keyedRecord.orderStatus = eventBody?.get("orderStatus")?.asInt ?: 0
                    // When the watcher was loading, params carry no damaiTimeStamp, so the fact's
                    // own timestamp is used instead.
                    keyedRecord.damaiTimeStamp = params["damaiTimeStamp"]?.asLong ?: factData.mTimestamp
                    fillOrderInfo(keyedRecord, eventBody, params)
                    showOrderList.add(keyedRecord)
                    // Granularity is reset on every entry, older ones included. The cast requires
                    // each hasShowOrder entry to be a KeyedRecord.
                    for (showOrder in showOrderList) {
                        (showOrder as KeyedRecord).timeSpan.granularity = TimeGranularity.LONG
                    }
                    // The individual is read again just before writing the updated list back.
                    individual = movieServicesDao.movieServicesIndividual
                    if (individual != null) {
                        OntologyUtils.updateObjectTypeObject(
                            individual,
                            "hasShowOrder",
                            showOrderList,
                        )
                    }
                    SceneUtils.queryMetisValue(
                        TAG,
                        "damai showOrderList size2 = ${showOrderList.size}",
                    )
                    // Show tickets always trigger emergencyFire and return, bypassing the due-time
                    // check further down.
                    movieServicesDao.emergencyFire()
                    return
                }

                // 将电影及演出预约订单存入 hasMovieOrder
                var individual = movieServicesDao.movieServicesIndividual
                var movieOrderList: MutableList<DataObject> = ArrayList<DataObject>()
                if (individual != null) {
                    movieOrderList = OntologyUtils.listObjectTypeObject(
                        individual,
                        "hasMovieOrder",
                    )
                }

                SceneUtils.queryMetisValue(
                    TAG,
                    "Collect common order info, movieOrderList size1 = ${movieOrderList.size}",
                )
                val keyedReference = KeyedReference()
                keyedReference.serviceInstanceId = serviceInstanceId
                keyedReference.serviceProvider = serviceProvider
                keyedReference.serviceId = serviceId
                val byBaseInfo = ReferenceKeyMatcher(keyedReference)
                movieOrderList.removeIf(byBaseInfo)

                // 订单状态的默认值
                keyedReference.orderStatus = params["eventType"]?.asInt ?: 0
                // 创建并填充对象
                keyedReference.param = eventBody?.toString()
                keyedReference.timeSpan = TimeSpan(null, null, null, null)
                keyedReference.timeSpan.granularity = TimeGranularity.LONG
                keyedReference.timeSpan.valueBox = ValueBox(null)

                when (serviceType) {
                    ORDER_TYPE_MOVIE_TICKET -> {
                        val orderState = eventBody?.get("orderStatus")?.asInt
                        if (orderState != null) {
                            keyedReference.orderStatus = orderState
                            SceneUtils.queryMetisValue(TAG, "==== tpp orderState = $orderState")
                        }
                        // Movie tickets keep their start and end as separate strings. Reservations
                        // get both from one timestamp in fillOrderInfo.
                        keyedReference.timeSpan.startTime = eventBody?.get("startTimestamp")?.asString
                        keyedReference.timeSpan.endTime = eventBody?.get("endTimestamp")?.asString
                    }

                    ORDER_TYPE_SHOW_TICKET_RESERVATION -> {
                        fillOrderInfo(keyedReference, eventBody, params)
                    }

                    else -> {
                        SceneUtils.queryMetisStatus(
                            TAG,
                            "Undefined serviceType: $serviceType",
                        )
                    }
                }
                // The cast in this loop requires each hasMovieOrder entry to be a KeyedReference.
                movieOrderList.add(keyedReference)
                for (movieOrder in movieOrderList) {
                    (movieOrder as KeyedReference).timeSpan.granularity = TimeGranularity.LONG
                }
                individual = movieServicesDao.movieServicesIndividual
                if (individual != null) {
                    OntologyUtils.updateObjectTypeObject(
                        individual,
                        "hasMovieOrder",
                        movieOrderList,
                    )
                }
                SceneUtils.queryMetisValue(
                    TAG,
                    "movieOrderList size2 = " + movieOrderList.size,
                )
                // 是否需要立即上报
                val startTime = keyedReference.timeSpan.startTime
                // The due window defaults to 4 hours (14,400,000 ms), and reservations use 2 hours
                // (7,200,000 ms).
                var dueMillis = 14400000
                when (serviceType) {
                    ORDER_TYPE_MOVIE_TICKET -> dueMillis = 14400000 // 4小时
                    ORDER_TYPE_SHOW_TICKET_RESERVATION -> dueMillis = 7200000 // 2小时
                    ORDER_TYPE_SHOW_TICKET -> dueMillis = 172800000 // 48小时
                }
                // For example, a movie starting 3 hours from now gives 10,800,000 < 14,400,000, so
                // emergencyFire runs. A start already in the past gives a negative difference and
                // also triggers it.
                if (startTime != null && startTime.isNotEmpty()) {
                    val longStartTime = startTime.toLong()
                    if (longStartTime - System.currentTimeMillis() < dueMillis) {
                        SceneUtils.queryMetisValue(
                            TAG,
                            "movieServicesDao emergencyFire：" + keyedReference.serviceProvider + " - " + keyedReference.serviceInstanceId,
                        )
                        movieServicesDao.emergencyFire()
                        return
                    }
                }
                // If there is no start time, or the start lies beyond the due window, the regular
                // fire is used.
                movieServicesDao.fire()
            }

            else -> {
                SceneUtils.queryMetisStatus(
                    TAG,
                    "Undefined serviceType: $serviceType",
                )
            }
        }
    }

    /**
     * Fills the time span and launcher/fluidCloud fields shared by both record types. Start and
     * end get the same value, taken from beginTimestamp or else performanceTime, and become null
     * when both are missing.
     */
    private fun fillOrderInfo(
        keyedBase: OrderInfo,
        eventBody: JsonObject?,
        params: JsonObject,
    ) {
        // 时间
        val timestamp = eventBody?.get("beginTimestamp")?.asString ?: eventBody?.get("performanceTime")?.asString
        keyedBase.timeSpan.startTime = timestamp
        keyedBase.timeSpan.endTime = timestamp

        // launcher 与 fluidCloud 信息
        params["serviceIdInfo"]?.apply {
            // serviceIdInfo may arrive either as a JSON object or as a JSON string that encodes
            // one, and each form is handled separately.
            if (isJsonObject) {
                val jsonObject = asJsonObject
                // An empty object is skipped, which leaves launcher and fluidCloud unchanged.
                val json = if (jsonObject.isJsonNull || jsonObject.size() == 0) null else jsonObject
                json?.apply {
                    keyedBase.launcher = get("launcher")?.asString
                    keyedBase.fluidCloud = get("fluidCloud")?.asString
                }
            } else {
                // The string form is parsed into JsonData. A parse failure gives null and leaves
                // the fields unchanged instead of throwing.
                val json = kotlin.runCatching {
                    Gson().fromJson(asString, JsonData::class.java)
                }.getOrNull()
                json?.apply {
                    keyedBase.launcher = launcher
                    keyedBase.fluidCloud = fluidCloud
                }
            }
        }
    }

    /**
     * Deletion is delegated by posting the fact with dispatch code 21.
     */
    private fun deleteExpiredOrder(factData: FactEvent) {
        EventHubBus.Holder.instance.post(RunnableDispatcher(factData, 21))
    }
}

/*
 * Reads take-out order lists from one event code and rebuilds a TakeoutFact from them. The fact
 * holds the active orders and a latest end timestamp, and it is written through the takeout DAO.
 * After the write, a configuration flag chooses between two paths. One sends a direct intent whose
 * exit flag says whether any order is still active. The other calls emergencyFire on the DAO, but
 * only when needFire finds that an order's state has changed since the last event. mapFire carries
 * those per-order states across calls, so needFire's result depends on the events handled before.
 */
package com.oplus.metis.v2.thirdparty.meituan

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.metis.v2.util.DirectIntentSendUtil
import com.oplus.metis.v2.util.IntentDataBuilder
import com.oplus.sdp.fact.FactData as OuterEvent
import com.oplus.sdp.adapter.BaseEventAdapter as EventAdapter
import com.oplus.sdp.factinput.FactInputWatcher
import com.oplus.sdp.log2.SceneUtils.queryMetisInt
import com.oplus.sdp.log2.SceneUtils.queryMetisValue
import com.oplus.sdp.log2.SceneUtils.updateMetisValue
import com.oplus.sdp.model.TakeoutFact
import com.oplus.sdp.model.TakeoutOrder
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.thread.HandlerThreadManager

/**
 * 美团
 */

@Keep
object MeituanAdapter : EventAdapter() {

    private const val TAG = "MeituanAdapter"

    /**
     * Maps order id to its last converted state. Only the needFire path updates it, and it is
     * cleared when it grows past MAP_MAX_SIZE or when an empty list arrives.
     */
    private val mapFire by lazy { HashMap<String?, Int>() }

    private const val ORDER_STATE_START = 1
    private const val ORDER_STATE_END = 2
    private const val ORDER_STATE_DEFAULT = 0

    private const val ORDER_STATE_START_STRING = "order_state_begin"
    private const val ORDER_STATE_UPDATE_STRING = "order_state_update"

    private const val DEFAULT_VALUE = -1

    private const val ORDER_LIST = "list"

    private const val POLICY_NAME = "TAKEOUT_ORDER_STATUS_CHANGE"
    private const val RULE = "UBIQUITOUS_SERVICE"

    private const val TAKE_OUT_INTENT_ID = 12121002L

    private var isFirstReceive = true

    private const val MAP_MAX_SIZE = 10

    private const val EVENT_CODE_MEITUAN = 10504

    private val mainFactClient: MainFactClient by lazy { FactManager.getInstance().mainFactClient }

    /**
     * Begin and update both map to 1 (START), and every other string maps to 2 (END), so 0 is
     * never returned.
     */
    private fun convertOrderState(state: String): Int {
        return when (state) {
            ORDER_STATE_START_STRING -> ORDER_STATE_START
            ORDER_STATE_UPDATE_STRING -> ORDER_STATE_START
            else -> ORDER_STATE_END
        }
    }

    /**
     * A null id, timestamp or state leaves that field at the TakeoutOrder default.
     */
    private fun createTakeoutOrder(outerEvent: OuterEvent, data: MeituanOrderData): TakeoutOrder {
        val takeoutOrder = TakeoutOrder()

        data.mOrderId?.let { takeoutOrder.orderId = it }

        outerEvent.mTimestamp?.let { takeoutOrder.timestamp = outerEvent.mTimestamp }

        data.mOrderState?.let { takeoutOrder.state = convertOrderState(it) }

        takeoutOrder.provider = data.mProvider.toString()
        return takeoutOrder
    }

    /**
     * Trace: with mapFire {A:1}, list [A begin] gives 1 == 1 and no fire, while [A ended] gives 2,
     * so it fires and stores {A:2}. A new id compares against -1 and always fires. An empty list
     * fires only when the map held entries.
     */
    private fun needFire(orderDataCollection: Collection<MeituanOrderData>): Boolean {
        if (orderDataCollection.isEmpty() && mapFire.isNotEmpty()) {
            mapFire.clear()
            return true
        }

        // Clearing before the comparison makes every listed order count as changed on this call.
        if (mapFire.size > MAP_MAX_SIZE) {
            mapFire.clear()
        }

        var fire = false
        kotlin.runCatching {
            orderDataCollection.forEach {
                val id = it.mOrderId
                val state = it.mOrderState
                val takeoutState = convertOrderState(state)
                val oldTakeoutState = mapFire.getOrDefault(id, DEFAULT_VALUE)
                if (takeoutState != oldTakeoutState) {
                    fire = true
                    mapFire[id!!] = takeoutState
                }
            }
        }.onFailure {
            queryMetisValue(TAG, "need fire failure:${it.message}")
        }
        return fire
    }

    private fun processMeituanOrder(outerEvent: OuterEvent) {
        queryMetisValue(TAG, "processMeituanOrder ${outerEvent.mOuterEvent}, ${outerEvent.mOuterEvent.mParams}")

        val data = outerEvent.mOuterEvent ?: run {
            updateMetisValue(TAG, "data is null")
            return
        }
        val extra = data.mParams ?: run {
            updateMetisValue(TAG, "data is null")
            return
        }


        // With no list key, nothing is written and no intent or fire happens.
        extra[ORDER_LIST]?.let {
            val dataList = Gson().fromJson<Collection<MeituanOrderData>>(
                it,
                object : TypeToken<Collection<MeituanOrderData>>() {}.type
            )
            queryMetisInt(TAG, "processMeituanOrder orderDataCollection= $dataList")
            val myTaskDao = mainFactClient.takeoutServicesDao
            val takeoutFact = TakeoutFact()
            // Starts from the stored orderEndTimestamp, or from the default when none is stored.
            var orderEndTimestamp = OntologyUtils.getLongDataTypeObject(myTaskDao.takeoutIndividual, "orderEndTimestamp") ?: TakeoutFact.DEFAULT_END_TIMESTAMP
            var exit = false
            queryMetisValue(TAG, "orderDataCollection size = ${dataList.size}")
            dataList.forEach { orderData ->
                queryMetisValue(TAG, orderData.toString())
                // Keeps the largest positive end time, but an order without one resets the value
                // to now. Example: stored 100, orders ending 500, null, 300 give 500, then now,
                // and now stays because 300 is smaller.
                if (orderData.mEndTimeStamp != null && orderData.mEndTimeStamp > 0) {
                    orderData.mEndTimeStamp?.let { current ->
                        if (current > orderEndTimestamp) orderEndTimestamp = orderData.mEndTimeStamp
                    }
                } else {
                    orderEndTimestamp = System.currentTimeMillis()
                }
                val takeoutOrder = createTakeoutOrder(outerEvent, orderData)
                // Only START orders go into the fact, and exit here means at least one active
                // order was seen.
                if (takeoutOrder.state == ORDER_STATE_START) {
                    exit = true
                    takeoutFact.hasTakeoutOrder.add(takeoutOrder)
                }
            }

            takeoutFact.orderEndTimestamp = orderEndTimestamp
            // The fact is written before the intent or fire, whichever path the configuration
            // picks.
            myTaskDao.updateFact(myTaskDao.takeoutIndividual, takeoutFact)
            if (AppConfigUtil.loadApplicationConfiguration().isMeituanDirectSendIntent) {
                // No active orders gives an exit intent, and any active order gives an entry
                // intent.
                sendDirectIntent(!exit)
            } else {
                val needFire = needFire(dataList)
                queryMetisValue(TAG, "need fire map :$mapFire")

                if (needFire) {
                    myTaskDao.emergencyFire()
                }
            }
        }
    }

    /**
     * 发送外卖订单状态变化意图
     */
    private fun sendDirectIntent(isExit: Boolean = false) {
        queryMetisInt(TAG, "sendDirectIntent: isExit: $isExit")
        // This take-out intent has a fixed id, policy and rule, and carries no extras.
        val intent = IntentDataBuilder.Builder(TAKE_OUT_INTENT_ID, "", POLICY_NAME, "", false, false, RULE, isExit)
        HandlerThreadManager.INSTANCE.delayedDispatcher.post {
            DirectIntentSendUtil.sendDirectIntent(intent.build(), null)
        }
    }

    /**
     * Sends a built take-out intent (the dispatcher task of sendDirectIntent).
     */
    @JvmStatic
    fun sendIntent(intent: IntentDataBuilder.Builder) {
        // This builds and sends at once on the calling thread, with no dispatcher post.
        DirectIntentSendUtil.sendDirectIntent(intent.build(), null)
    }

    override fun getAllEvents(): List<Int> = mutableListOf(EVENT_CODE_MEITUAN)

    fun init() {
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun onEventStateChanged(outerEvent: OuterEvent?) {
        if (outerEvent == null) {
            return
        }
        val factData = outerEvent.mOuterEvent
        // Only the single code listed in getAllEvents is processed, and any other code is just
        // logged.
        if (factData.mEventCode == EVENT_CODE_MEITUAN) {
            processMeituanOrder(outerEvent)
        } else {
            queryMetisValue(TAG, "onEventStateChanged mEventCode:${factData.mEventCode}")
        }
    }
}

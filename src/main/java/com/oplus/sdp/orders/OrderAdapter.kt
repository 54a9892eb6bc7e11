package com.oplus.sdp.orders

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.dao2.OrderDao
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.OrderFact

/**
 * Fact input adapter of order inputs: each input's order (orderNumber, orderState, provider,
 * timeStamp) is stored through OrderDao, one individual per order number, and the rules fire. It
 * is registered at service start through AdapterRegistry; no event code of its own is known, so
 * FactInputWatcher hands it no inputs yet.
 */
object OrderAdapter : BaseEventAdapter() {
    private const val TAG = "OrderAdapter"

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        val params = factData?.mOuterEvent?.mParams
        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, "factData or params is null")
            return
        }
        // A malformed value is logged here, so it never reaches the caller.
        try {
            val order = OrderFact()
            order.orderNumber = params["orderNumber"]?.asString
            if (order.orderNumber.isNullOrEmpty()) {
                SceneUtils.queryMetisStatus(TAG, "orderNumber is empty")
                return
            }
            order.orderState = params["orderState"]?.asInt
            order.provider = params["provider"]?.asString
            order.timeStamp = params["timeStamp"]?.asLong ?: factData.mTimestamp
            save(order)
        } catch (e: RuntimeException) {
            SceneUtils.updateMetisValue(TAG, "onFailure: " + e.message)
        }
    }

    /** Writes the order over the stored one of the same number, or as a new one, and fires. */
    @JvmStatic
    fun save(order: OrderFact) {
        val dao: OrderDao = OrderDao()
        val individual = dao.getIndividual(order)
        if (individual == null) {
            dao.createFact(null, order)
        } else {
            dao.updateFact(individual, order)
        }
        dao.fire()
    }
}

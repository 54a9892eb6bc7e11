package com.oplus.sdp.orders

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.dao2.OrderDao
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.model.OrderFact

/**
 * Fact input adapter of order state inputs: the new orderState of a stored order (found by its
 * orderNumber) is written through OrderDao; a state for an order never stored is dropped. It is
 * registered at service start through AdapterRegistry; no event code of its own is known, so
 * FactInputWatcher hands it no inputs yet.
 */
object OrderStateAdapter : BaseEventAdapter() {
    private const val TAG = "OrderStateAdapter"

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        val params = factData?.mOuterEvent?.mParams
        if (params == null) {
            SceneUtils.queryMetisStatus(TAG, "factData or params is null")
            return
        }
        try {
            val order = OrderFact()
            order.orderNumber = params["orderNumber"]?.asString
            val dao = OrderDao()
            val individual = dao.getIndividual(order)
            if (individual == null) {
                SceneUtils.queryMetisStatus(TAG, "no stored order " + order.orderNumber)
                return
            }
            dao.getFact(individual, order)
            order.orderState = params["orderState"]?.asInt
            order.timeStamp = factData.mTimestamp ?: order.timeStamp
            dao.updateFact(individual, order)
            dao.fire()
        } catch (e: RuntimeException) {
            SceneUtils.updateMetisValue(TAG, "onFailure: " + e.message)
        }
    }
}

package com.oplus.sdp.orders

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactData

/**
 * Fact input adapter of order inputs. It is registered at service start through AdapterRegistry; it lists
 * no event codes of its own, so FactInputWatcher hands it no inputs.
 */
object OrderAdapter : BaseEventAdapter() {
    private const val TAG = "OrderAdapter"

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        Logger2.debug(TAG, "onEventStateChanged: " + factData)
    }
}

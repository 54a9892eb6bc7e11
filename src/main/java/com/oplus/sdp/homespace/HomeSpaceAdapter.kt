package com.oplus.sdp.homespace

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactData

/**
 * Fact input adapter of home space inputs. It is registered at service start through AdapterRegistry; it lists
 * no event codes of its own, so FactInputWatcher hands it no inputs.
 */
object HomeSpaceAdapter : BaseEventAdapter() {
    private const val TAG = "HomeSpaceAdapter"

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        Logger2.debug(TAG, "onEventStateChanged: " + factData)
    }
}

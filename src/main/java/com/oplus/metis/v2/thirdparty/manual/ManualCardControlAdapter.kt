package com.oplus.metis.v2.thirdparty.manual

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.factinput.FactInputWatcher

/**
 * Fact input adapter of manual card control inputs. init registers it with FactInputWatcher; it lists no event codes of its
 * own, so no inputs reach it.
 */
object ManualCardControlAdapter : BaseEventAdapter() {
    private const val TAG = "ManualCardControlAdapter"

    fun init() {
        Logger2.debug(TAG, "init")
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        Logger2.debug(TAG, "onEventStateChanged: " + factData)
    }
}

package com.oplus.metis.v2.thirdparty.intent

import com.oplus.sdp.adapter.BaseEventAdapter
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.fact.FactData
import com.oplus.sdp.factinput.FactInputWatcher

/**
 * Fact input adapter of intent inputs; keeps the last input of each intent until it is cleared. init registers it with FactInputWatcher; it lists no event codes of its
 * own, so no inputs reach it.
 */
object IntentAdapter : BaseEventAdapter() {
    private const val TAG = "IntentAdapter"

    /** The last fact input of each intent, by intent id. */
    private val intentInfo = java.util.concurrent.ConcurrentHashMap<String, FactData>()

    /**
     * Drops what is kept for the intent id.
     */
    @JvmStatic
    fun clearIntentInfo(intentId: String?) {
        if (intentId == null) {
            return
        }
        Logger2.debug(TAG, "clearIntentInfo $intentId")
        intentInfo.remove(intentId)
    }

    fun init() {
        Logger2.debug(TAG, "init")
        FactInputWatcher.Holder.INSTANCE.register(this)
    }

    override fun getAllEvents(): List<Int> = emptyList()

    override fun onEventStateChanged(factData: FactData?) {
        Logger2.debug(TAG, "onEventStateChanged: " + factData)
        val event = factData?.mOuterEvent?.mEvent ?: return
        intentInfo[event] = factData
    }
}

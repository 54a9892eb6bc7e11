package com.oplus.metis.v2.scene

import com.google.gson.Gson
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.contextaware.intent.interfaces.adapters.dto.IntentDataDTO
import com.oplus.sdp.appstate.PantanalIntentFilter
import com.oplus.sdp.publish.IntentPublisher
import org.koin.core.context.GlobalContext

/**
 * Collects the intents that rules publish between two fires (the pending set) and remembers what
 * the last fire published, so that KnowledgeManager can publish only what is new and send exited
 * copies of what went away. Every access holds this object's lock.
 */
class SceneIntentManager private constructor() : PantanalIntentFilter {

    @JvmField
    val mTag: String = "SceneIntentManager"

    /** Intents published by rules since the last fire. */
    @JvmField
    val mPendingIntentSet: MutableSet<IntentDataDTO> = LinkedHashSet()

    /** Intents the last fire produced (not exited ones). */
    @JvmField
    var mLastIntentDataSet: MutableSet<IntentDataDTO> = LinkedHashSet()

    /** Intents kept for the current fire only, by intent id. */
    @JvmField
    val mIntentCache: MutableMap<Long, IntentDataDTO> = HashMap()

    @JvmField
    val mPublisher: Lazy<IntentPublisher> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        GlobalContext.get().get<IntentPublisher>()
    }

    /** The intents kept for the current fire besides the pending ones. */
    @Synchronized
    fun getExtraIntents(): List<IntentDataDTO> = ArrayList(mIntentCache.values)

    /**
     * An intent was taken off the list by a decision: pending copies of it are dropped so the next
     * fire does not publish it again. True when one was dropped.
     */
    @Synchronized
    override fun filterIntent(intent: PantanalIntent): Boolean {
        return mPendingIntentSet.removeIf {
            it.intent.intentId == intent.intentId && it.intent.policyName == intent.policyName
        }
    }

    companion object {
        @JvmField
        val instance: Lazy<SceneIntentManager> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SceneIntentManager() }

        @JvmStatic
        fun getInstance(): SceneIntentManager = instance.value

        /**
         * Whether the collection holds the intent: strictly, the same intent with the same data
         * items; otherwise any data for the same intent.
         */
        @JvmStatic
        fun containsIntent(dto: IntentDataDTO, intents: Collection<IntentDataDTO>, strict: Boolean): Boolean {
            return if (strict) intents.contains(dto) else intents.any { it.intent == dto.intent }
        }

        /**
         * A deep copy, so flags set on it leave the original unchanged.
         */
        @JvmStatic
        fun copyIntent(dto: IntentDataDTO): IntentDataDTO {
            val gson = Gson()
            return gson.fromJson(gson.toJson(dto), IntentDataDTO::class.java)
        }
    }
}

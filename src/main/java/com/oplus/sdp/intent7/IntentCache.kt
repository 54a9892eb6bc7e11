package com.oplus.sdp.intent7

import android.util.LruCache
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent

/**
 * The intents that have been read from the intent config, by "<intentId>-<policyName>", least
 * recently used first out. A key not cached yet is looked up in the intent config on a miss.
 */
class IntentCache : LruCache<String, CloudIntent>(MAX_SIZE) {
    override fun create(key: String): CloudIntent? = IntentConfigManager.instance.getIntentByKey(key)

    companion object {
        private const val MAX_SIZE = 120
    }
}

package com.oplus.sdp.intent7

import android.util.LruCache
import com.oplus.contextaware.base.pantanal.intent.bean.CloudIntent

/**
 * The intents that have been read from the intent config, by "<intentId>-<policyName>", least
 * recently used first out.
 */
class IntentCache : LruCache<String, CloudIntent>(MAX_SIZE) {
    companion object {
        private const val MAX_SIZE = 120
    }
}

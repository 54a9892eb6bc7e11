package com.oplus.sdp.sortlistener

import com.oplus.contextaware.sort.processor.IntentSendProcessor

/**
 * Holds the listener that receives the sort algorithm's results, set once the sort manager is up.
 */
object SortListenerHolder {
    @JvmStatic
    @Volatile
    var listener: IntentSendProcessor.SendCallback? = null
}

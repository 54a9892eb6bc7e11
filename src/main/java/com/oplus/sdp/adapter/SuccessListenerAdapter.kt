package com.oplus.sdp.adapter

import com.oplus.sdp.task.OnSuccessListener

/**
 * A success listener made from a block, for callers that do not need the result itself.
 */
class SuccessListenerAdapter(private val block: (Any?) -> Unit) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        block(result)
    }
}

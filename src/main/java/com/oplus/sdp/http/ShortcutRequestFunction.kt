package com.oplus.sdp.http

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Sends one app shortcut request: the callback joins the request's callbacks and AdRequestTask
 * performs the call on the calling thread, answering the callback with the body or the error.
 */
class ShortcutRequestFunction(private val request: AdHttpRequest, private val callback: HttpCallback) : () -> Unit {
    override fun invoke() {
        request.callbacks.add(callback)
        AdRequestTask(request, null, null).invoke(null, Continuation<Unit>(EmptyCoroutineContext) {})
    }
}

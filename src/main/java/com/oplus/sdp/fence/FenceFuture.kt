package com.oplus.sdp.fence

/**
 * The pending answer of a fence request to the location service: ready once the service has
 * answered, with a result only when the request succeeded.
 */
interface FenceFuture<T> {
    val isReady: Boolean
    val hasResult: Boolean
    val result: T?
}

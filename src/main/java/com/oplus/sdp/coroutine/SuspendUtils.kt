/*
 * Throws an exception into a coroutine only after a real suspension: the continuation is resumed
 * with the error from a task on the default dispatcher, so the caller always suspends first.
 */
package com.oplus.sdp.coroutine

import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resumeWithException

object SuspendUtils {
    @JvmStatic
    suspend fun suspendAndThrow(e: Exception) {
        suspendCoroutineUninterceptedOrReturn<Unit> { cont: Continuation<Unit> ->
            // Resume with the exception from a dispatched task instead of throwing directly
            Dispatchers.Default.dispatch(cont.context, Runnable {
                // intercepted() routes the resume through the coroutine's own dispatcher, not the
                // Default thread that runs this task.
                cont.intercepted().resumeWithException(e)
            })

            // This marker tells the caller the result arrives later through cont; any other return
            // would be taken as the result.
            return@suspendCoroutineUninterceptedOrReturn COROUTINE_SUSPENDED
        }
    }
}

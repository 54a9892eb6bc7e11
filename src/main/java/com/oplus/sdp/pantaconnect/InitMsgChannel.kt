/*
 * Turns retry event codes pushed through PantaConnectAdapter into a coroutine flow and handles
 * them one at a time; start() suspends until the flow closes. start() puts a sending callback on
 * the adapter's retryCallback and a closing action on pendingAction, so calling pendingAction ends
 * the loop. When the flow closes, the callback becomes a no-op and msgChannelInitialized goes back
 * to false. distinctUntilChanged drops a code equal to the one just before it, so 1001 then 1001
 * runs once, but 1001, 1002, 1001 all run.
 */
package com.oplus.sdp.pantaconnect

import com.oplus.metis.modules.datacollector.deviceAbility.base.onet.ONetAdapter
import com.oplus.sdp.logcache.LogFacade
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

private const val TAG = "DataCollector_PantaConnectAdapter"

class InitMsgChannel(private val adapter: PantaConnectAdapter) {

    suspend fun start() {
        callbackFlow {
            adapter.retryCallback = { event ->
                val result = trySend(event)
                if (result.isFailure) {
                    LogFacade.error(TAG, "sendData fail, ex:${result.exceptionOrNull()}.")
                }
            }
            adapter.pendingAction = { close() }
            awaitClose {
                // Later callback calls then reach nothing instead of a closed channel.
                adapter.retryCallback = { _ -> }
                adapter.msgChannelInitialized = false
            }
        }.distinctUntilChanged().collect(RetryCollector(adapter))
    }

    private class RetryCollector(private val adapter: PantaConnectAdapter) : FlowCollector<Int> {
        // 1002 retries the registration, 1001 waits with a growing delay and then posts 1002
        override suspend fun emit(value: Int) {
            when (value) {
                1002 -> {
                    if (adapter.sdkState != ONetAdapter.SdkState.REGISTERED) {
                        LogFacade.info(TAG, "register retry, current sdkState=${adapter.sdkState}.")
                        adapter.register()
                    } else {
                        LogFacade.info(
                            TAG,
                            "registered, current sdkState=${adapter.sdkState}, do nothing.",
                        )
                    }
                }

                1001 -> {
                    // Waits registerAttempt seconds, capped at one minute: attempt 3 gives 3000 ms
                    // and attempt 75 gives 60000 ms. The counter rises only after 1002 is posted,
                    // so each later 1001 waits one second longer.
                    adapter.lastRequestTime =
                        minOf(60 * 1000L, adapter.registerAttempt * 1000L)
                    delay(adapter.lastRequestTime)
                    adapter.retryCallback.invoke(1002)
                    adapter.registerAttempt++
                }
            }
        }
    }
}

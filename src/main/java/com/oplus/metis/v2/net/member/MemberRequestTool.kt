/*
 * Dispatches member work either as a ServiceRefreshTask run by TaskExecutor, or as a bare Message
 * sent through MessengerHub's reply messenger after a 1.5 s delay on the main dispatcher;
 * coroutine failures are logged, not rethrown.
 */
package com.oplus.metis.v2.net.member

import android.os.Message
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.messenger2.MessengerHub
import com.oplus.sdp.task.ServiceRefreshTask
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

object MemberRequestTool {
    private val exceptionHandler = ExceptionHandler()
    fun sendEvent(token: String?, policyName: String?) {
        val refreshTask = ServiceRefreshTask(16, token, policyName)
        TaskExecutor.execute(refreshTask)
    }

    fun sendMessenger(what: Int) {
        SceneUtils.queryMetisValue(TAG, "sendMessenger what:$what")
        //发送延迟消息
        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            // Each call launches its own unscoped coroutine, so calls cannot be cancelled and each
            // one sends its own message.
            delay(1500)
            //延迟后发送消息
            val message: Message = Message.obtain(null, what)
            // When replyMessenger is null at send time, nothing is sent.
            MessengerHub.replyMessenger?.send(message)
        }

    }
    /**
     * Catches exceptions such as a RemoteException from send and logs their message instead of
     * letting them propagate.
     */
    private class ExceptionHandler : CoroutineExceptionHandler {
        override val key: CoroutineContext.Key<*>
            get() = CoroutineExceptionHandler

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            SceneUtils.updateMetisValue(
                TAG,
                "exception:  ${exception.message}"
            )
        }
    }


    private const val TAG = "MemberRequestTool"
}

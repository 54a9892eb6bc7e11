/*
 * Posts a delayed Message with the given what code and a poi string to MessengerHub's shared reply
 * messenger. The send runs on the main dispatcher under ExpressRequestTool.job.
 */
package com.oplus.sdp.express

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HandlerResponseCoroutine(private val what: Int, private val poi: String) {
    suspend fun run() {
        // Sends the reply on the main thread after a short delay and waits for it.
        CoroutineScope(Dispatchers.Main + ExpressRequestTool.job).launch {
            // That job is the parent of this coroutine, so cancelling it during the delay means
            // nothing is sent.
            delay(delayTime)
            SceneUtils.debug("ExpressRequestTool", "sendMessenger what:$what")
            val obtain = Message.obtain(null, what)
            val messenger = MessengerHub.replyMessenger
            val bundle = Bundle()
            bundle.putString("poi", poi)
            obtain.data = bundle
            // If no reply messenger is set, nothing is sent.
            messenger?.send(obtain)
        }.join()
    }

    companion object {
        const val delayTime = 1500L
    }
}

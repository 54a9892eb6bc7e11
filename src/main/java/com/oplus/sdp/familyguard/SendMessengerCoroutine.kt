/*
 * After a 1500 ms suspend on the caller's dispatcher, sends the what code with the boolean flag
 * stored under "value" to MessengerHub's reply messenger.
 */
package com.oplus.sdp.familyguard

import android.os.Bundle
import android.os.Message
import android.os.Messenger
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.delay

class SendMessengerCoroutine(private val what: Int, private val flag: Boolean) {

    suspend fun run() {
        delay(delayTime)
        val obtain: Message = Message.obtain(null, what)
        val messenger: Messenger? = MessengerHub.replyMessenger
        val bundle = Bundle()
        bundle.putBoolean("value", flag)
        obtain.data = bundle
        // A null reply messenger means nothing is sent.
        messenger?.send(obtain)
    }

    companion object {
        const val delayTime = 1500L
    }
}

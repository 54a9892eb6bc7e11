/*
 * Waits 1.5 seconds, then sends the game data string under the gameData bundle key through the
 * hub's reply messenger.
 */
package com.oplus.sdp.gamemessenger

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.delay

class SendMessengerTask(private val what: Int, private val gameData: String?) {

    suspend fun run() {
        delay(1500)
        val msg = Message.obtain(null, what)
        val replyMessenger = MessengerHub.replyMessenger
        val bundle = Bundle()
        bundle.putString("gameData", gameData)
        msg.data = bundle
        // Nothing is sent when no reply messenger is set.
        replyMessenger?.send(msg)
    }
}

/*
 * Waits 1.5 seconds, then sends a Message with the given what and the JSON text under key
 * "jsonData" through MessengerHub.replyMessenger; nothing is sent when that messenger is null.
 */
package com.oplus.sdp.recommendmessage

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.delay

public suspend fun sendMessenger(
    what: Int,
    jsonData: String,
) {
    delay(1500L)
    Message.obtain(null, what).apply {
        MessengerHub.replyMessenger?.send(
            this.also {
                it.data = Bundle().apply {
                    putString("jsonData", jsonData)
                }
            }
        )
    }
}

/*
 * Waits 1.5 seconds, then sends a Message carrying what, the JSON data, the id and, when present,
 * the order number to the hub's reply messenger.
 */
package com.oplus.sdp.messenger

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.delay

class SendMessengerTask(val what: Int, val dataJson: String, val jikeId: String, val orderNo: String?) {
    suspend fun sendMessenger() {
        delay(1500)
        val msg = Message.obtain(null, what)
        // Without a reply messenger nothing is sent.
        MessengerHub.replyMessenger?.let {
            val bundle = Bundle()
            bundle.putString("dataJson", dataJson)
            bundle.putString("jikeId", jikeId)

            //如果有编号
            if(!orderNo.isNullOrEmpty()){
                bundle.putString("orderNo", orderNo)
            }
            msg.data = bundle
            it.send(msg)
        }
    }
}

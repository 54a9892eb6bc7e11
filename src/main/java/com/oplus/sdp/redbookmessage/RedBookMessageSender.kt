/*
 * Waits 1.5 seconds, then sends a Message with the given what and a Bundle of the location and
 * deadline strings through MessengerHub.replyMessenger; nothing is sent when that messenger is
 * null.
 */
package com.oplus.sdp.redbookmessage

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.messenger2.MessengerHub
import kotlinx.coroutines.delay

public suspend fun sendMessenger(
    what: Int,
    province: String,
    city: String,
    administrativeDistrict: String,
    location: String,
    deadline: String,
) {
    delay(1500L)
    Message.obtain(null, what).apply {
        MessengerHub.replyMessenger?.send(
            this.also {
                // Each Bundle key matches the name of the parameter it carries.
                it.data = Bundle().apply {
                    putString("province", province)
                    putString("city", city)
                    putString("administrativeDistrict", administrativeDistrict)
                    putString("location", location)
                    putString("deadline", deadline)
                }
            }
        )
    }
}

/*
 * Holds an oaId and brand as a kept, Serializable value with a fixed serialVersionUID.
 */
package com.oplus.metis.v2.net.giftpack

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class GiftPackParams(
    val oaId: String,
    val brand: String
): Serializable{
    companion object {
        private const val serialVersionUID: Long = -2936534899904892374
    }
}

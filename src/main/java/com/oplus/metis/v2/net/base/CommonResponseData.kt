/*
 * An immutable, serializable record of a request code, a response code and an optional response
 * payload string.
 */
package com.oplus.metis.v2.net.base

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CommonResponseData(val requestCode: Int, val responseCode: Int, val responseData: String?) :
    Serializable {
    companion object {
        /**
         * Pins the serialization version so it is not computed from the class structure.
         */
        private const val serialVersionUID = -2947534892374892374L
    }
}

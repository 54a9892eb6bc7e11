/*
 * Request record for one position; responseId and retCode sit outside the generated equals and
 * hashCode.
 */
package com.oplus.apprecommend.statistics

import androidx.annotation.Keep

@Keep
data class AppRequestStatic(val posName: String, var network: String, var adReqCount: Int, var mediaReqId: String) {
    var responseId: String? = null
    var retCode = 0
}

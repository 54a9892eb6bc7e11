/*
 * Holds a certList, a nested message, a sign and a timestamp, all nullable and defaulting to null.
 */
package com.oplus.metis.v2.net.recommendapp

import androidx.annotation.Keep

@Keep
data class RecommendParams(
    var certList: List<String>? = null
) {
    /**
     * copy() carries only certList, so message, sign and timestamp come back null.
     */
    var message: QueryActivityConfigMessage? = null
    var sign: String? = null
    var timestamp: Long? = null

    @Keep
    data class QueryActivityConfigMessage(
        val modelName: String? = null
    )
}

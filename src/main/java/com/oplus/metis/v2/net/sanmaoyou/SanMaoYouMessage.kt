/*
 * Holds a certList with a message, sign and timestamp; the nested message carries scenic and city
 * values.
 */
package com.oplus.metis.v2.net.sanmaoyou

import androidx.annotation.Keep

@Keep
data class SanMaoYouMessage(
    val certList: List<String>? = null
) {
    var message: QueryGuideMessage? = null
    var sign: String? = null
    var timestamp: Long? = null

    @Keep
    data class QueryGuideMessage(
        var scenicId: String? = null,
        var scenicName: String? = null
    ) {
        /**
         * Only scenicId and scenicName take part in equals, hashCode and copy, not registerToken
         * or cityName.
         */
        var registerToken: String? = null
        var cityName: String? = null
    }
}

/*
 * Carries a certificate list, then a timestamp, a signature and a nested message holding poiId, a
 * register token and a service provider.
 */
package com.oplus.metis.v2.net.attractions

import androidx.annotation.Keep

@Keep
data class TransformPoiMessage(
    val certList: List<String>? = null
) {
    var timestamp: Long? = null
    var message: QueryGuideMessage? = null
    var sign: String? = null

    @Keep
    data class QueryGuideMessage(
        var poiId: String? = null
    ) {
        /**
         * Declared in the body, so only poiId takes part in the nested class's equals, hashCode
         * and copy.
         */
        var registerToken: String? = null
        var serviceProvider: String? = null
    }
}

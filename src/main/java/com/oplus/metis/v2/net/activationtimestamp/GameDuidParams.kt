/*
 * Groups a certificate list with a timestamp, a nested device-info message and a signature, all
 * three set after construction.
 */
package com.oplus.metis.v2.net.activationtimestamp

import androidx.annotation.Keep

@Keep
data class GameDuidParams(
    val certList: List<String>? = null
) {
    /**
     * These body properties are outside the constructor, so data-class equals, hashCode and copy
     * consider only certList.
     */
    var timestamp: Long? = null
    var message: DeviceInfo? = null
    var sign: String? = null

    @Keep
    data class DeviceInfo(
        val duid: String? = null
    )
}

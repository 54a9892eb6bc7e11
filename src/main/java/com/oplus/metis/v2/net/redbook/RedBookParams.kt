/*
 * Holds a certList with a message, sign and timestamp; the nested message carries province,
 * registerToken, city and administrativeDistrict.
 */
package com.oplus.metis.v2.net.redbook

import androidx.annotation.Keep

@Keep
data class RedBookParams(
    val certList: List<String>? = null
) {
    var message: RedBookMessage? = null
    var sign: String? = null
    var timestamp: Long? = null

    @Keep
    data class RedBookMessage(
        var province: String? = null
    ) {
        /**
         * Only province takes part in RedBookMessage's equals, hashCode and copy.
         */
        var registerToken: String? = null
        var city: String? = null
        var administrativeDistrict: String? = null
    }
}

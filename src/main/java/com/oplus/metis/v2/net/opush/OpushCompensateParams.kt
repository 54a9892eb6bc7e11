/*
 * Holds request values; only serviceType is set at construction, and @Keep keeps names through
 * shrinking.
 */
package com.oplus.metis.v2.net.opush

import androidx.annotation.Keep

@Keep
data class OpushCompensateParams(
    var serviceType: String,
) {
    /**
     * Body properties are left out of equals, hashCode, toString and copy.
     */
    var duid: String? = null
    var wrapType: Int = 0
    var serviceInstanceId: String? = null
    var serviceProvider: String? = null
}

/*
 * Holds a mutable certificate list plus a signature and timestamp; only certList counts toward
 * equality.
 */
package com.oplus.metis.v2.net.familyguard

import androidx.annotation.Keep

@Keep
data class FamilyParams(var certList: List<String>? = null) {
    var sign: String? = null
    var timestamp: Long? = null
}

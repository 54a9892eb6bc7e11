/*
 * Predicate that matches a data object whose key equals the held ride-hailing order's key.
 */
package com.oplus.metis.v2.thirdparty.alipay

import com.oplus.sdp.model.RideHailingOrderHolder
import com.oplus.sdp.data.DataObject

class KeyMatchPredicate(private val holder: RideHailingOrderHolder): (DataObject) -> Boolean {
    override fun invoke(o: DataObject): Boolean {
        return o.key == holder.key
    }
}

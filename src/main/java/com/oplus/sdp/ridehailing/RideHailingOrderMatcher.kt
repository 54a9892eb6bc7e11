/*
 * Predicate that matches an order by orderNumber against target; a null or non-holder argument
 * throws from the cast.
 */
package com.oplus.sdp.ridehailing

import com.oplus.sdp.data.DataObject
import com.oplus.sdp.model.RideHailingOrderHolder

class RideHailingOrderMatcher(val target: RideHailingOrderHolder) : (DataObject?) -> Boolean {
	override fun invoke(order: DataObject?): Boolean {
		return (order as RideHailingOrderHolder).orderNumber == target.orderNumber
	}
}

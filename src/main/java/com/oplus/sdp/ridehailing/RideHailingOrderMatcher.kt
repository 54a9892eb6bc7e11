package com.oplus.sdp.ridehailing

import com.oplus.sdp.dataobject.DataObject
import com.oplus.sdp.orders.RideHailingOrderHolder

class RideHailingOrderMatcher(val target: RideHailingOrderHolder) : (DataObject?) -> Boolean {
	override fun invoke(order: DataObject?): Boolean {
		// Throws on null or any non-holder; matching compares orderKey only.
		return (order as RideHailingOrderHolder).orderKey == target.orderKey
	}
}

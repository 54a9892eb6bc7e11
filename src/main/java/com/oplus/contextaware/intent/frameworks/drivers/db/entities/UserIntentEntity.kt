/*
 * Pairs a timestamp and policy name with intent details whose mutable fields default to -1, zero
 * or empty until set.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities

import androidx.annotation.Keep

@Keep
data class UserIntentEntity(
    val currentTime: Long,
    val policyName: String,
    var intentId: Long = -1,
    var clickCount: Int = 0,
    var createTime: Long = -1,
    var serviceId: String = ""
)

/*
 * Repeats UserIntentEntity's fields, adding scene, entry type and event code; every field here is
 * mutable, and the added ones default to -1.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities

import androidx.annotation.Keep

@Keep
data class UserIntentListEntity(
    var currentTime: Long,
    var policyName: String,
    var intentId: Long = -1,
    var clickCount: Int = 0,
    var createTime: Long = -1,
    var serviceId: String = "",
    var sceneId: Long = -1,
    var entryType: Int = -1,
    var eventCode: Int = -1
)

/*
 * Records a card's disappearance: a timestamp that can be changed and defaults to -1, an exit type
 * that defaults to empty, and intent data kept as a JSON string.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities

import androidx.annotation.Keep

@Keep
data class DisappearCardEntity(
    var currentTime: Long = -1,
    val exitType: String = "",
    val pantanalIntentJson: String,
) {
    /**
     * Nested immutable record; serviceId is its only nullable field.
     */
    data class PantanalIntentEntity(
        val intentId: Long,
        val policyName: String,
        val createTime: Long,
        val lastUpdateTime: Long,
        val serviceId: String?,
        val action: String,
        val paramsFromUserPolicy: String,
        val subDomain: String,
        val containServiceId: Boolean,
        val sortable: Boolean,
        val shouldFocus: Boolean,
        val forceRebuildSeedling: Boolean
    )
}

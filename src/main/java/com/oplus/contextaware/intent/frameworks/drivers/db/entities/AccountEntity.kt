/*
 * Holds a policy name paired with a timestamp as an immutable record.
 */
package com.oplus.contextaware.intent.frameworks.drivers.db.entities

import androidx.annotation.Keep

@Keep
data class AccountEntity(
    val policyName: String,
    val currentTime: Long
)

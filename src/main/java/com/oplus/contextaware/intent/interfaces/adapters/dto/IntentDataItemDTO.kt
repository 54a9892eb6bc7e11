package com.oplus.contextaware.intent.interfaces.adapters.dto

import androidx.annotation.Keep

/**
 * equals and hashCode still compare key, value and permissions.
 */
@Keep
data class IntentDataItemDTO(val key: String, var value: String, var permissions: List<String>) {
    // Item contents are not exposed in string form
    override fun toString(): String {
        return ""
    }
}

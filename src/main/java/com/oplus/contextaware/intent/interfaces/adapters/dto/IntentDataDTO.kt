/*
 * Pairs one IntentDTO with a mutable list of string key/value items, adds or upserts items by key,
 * and flattens them into an Android Bundle.
 */
package com.oplus.contextaware.intent.interfaces.adapters.dto

import android.os.Bundle
import androidx.annotation.Keep

@Keep
data class IntentDataDTO(
        val intent: IntentDTO,
        val items: MutableList<IntentDataItemDTO>
) {
    companion object {
        const val KEY_INTENT_ID = "intent_id"
        const val KEY_INTENT_TYPE = "intent_type"
        const val KEY_INTENT_ACTION = "intent_action"
        const val KEY_INTENT_OWNER_ID = "intent_owner_id"
        const val KEY_INTENT_DATA = "intent_data"
        const val KEY_INTENT_POLICY = "intent_policy"
        const val KEY_INTENT_IS_EXITED = "intent_is_exited"
    }

    fun addDataItem(dataItem: IntentDataItemDTO) {
        items.add(dataItem)
    }

    /**
     * Updates the first item whose key matches in place; otherwise it appends a new item with no
     * permissions.
     */
    fun bindValue(key: String, value: String) {
        items.find { key == it.key }.also {
            if (it == null) {
                addDataItem(IntentDataItemDTO(key, value, emptyList()))
            } else {
                it.value = value
            }
        }
    }

    /**
     * Permissions are dropped, and for a shared key the later item wins: items a=1 then a=2 give
     * a=2.
     */
    fun getDataBundle(): Bundle {
        val dataBundle = Bundle()
        items.forEach {
            dataBundle.putString(it.key, it.value)
        }
        return dataBundle
    }
}

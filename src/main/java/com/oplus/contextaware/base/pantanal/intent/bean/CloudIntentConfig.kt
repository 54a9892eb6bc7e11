/*
 * Holds a cloud intent configuration: a numeric version, an optional DTDecisionConfig and the list
 * of cloud intents, mapped from JSON keys by Gson.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CloudIntentConfig(

    @SerializedName("cloud_field_version")
    val cloudFieldVersion: Float = 1.0f,

    @SerializedName("version")
    val version: Long,

    @SerializedName("dt_decision_config")
    val dtDecisionConfig: DTDecisionConfig?,

    @SerializedName("cloud_intent_list")
    val cloudIntentList: List<CloudIntent>
) {

    companion object {

        /**
         * String tags naming sort types: cloud and dt each come in a plain and a commerce form,
         * plus a guaranteed type.
         */
        const val SORT_TYPE_CLOUD = "cloud_sort"
        const val SORT_TYPE_CLOUD_COMMERCE = "cloud_commerce_sort"
        const val SORT_TYPE_DT = "dt_sort"
        const val SORT_TYPE_DT_COMMERCE = "dt_commerce_sort"
        const val SORT_TYPE_GUARANTEED = "guaranteed_sort"
    }
}

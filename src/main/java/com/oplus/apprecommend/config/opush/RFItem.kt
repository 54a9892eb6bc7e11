/*
 * Gson-mapped record pairing a package name with the values under the JSON keys RFType and
 * RFProbability.
 */
package com.oplus.apprecommend.config.opush

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RFItem(
    val packageName: String,
    @SerializedName("RFType")val rfType: Int,
    @SerializedName("RFProbability")val rfProbability: Int
)

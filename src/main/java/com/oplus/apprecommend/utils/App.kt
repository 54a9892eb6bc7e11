/*
 * Gson-mapped app entry; absent JSON keys leave packageName null and apiSource and type at 0.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class App(
    @SerializedName("packageName") var packageName: String? = null,
    @SerializedName("apiSource") val apiSource: Int = 0,
    @SerializedName("type") val type: Int = 0,
)

/*
 * Maps one package's CPC entry through Gson to an ad type and a float cost, both defaulting to
 * zero.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//CPC 配置
@Keep
data class AppAdvCPCConfigInfo(
    @SerializedName(value = "package_name")
    val packageName: String
) {
    @SerializedName(value = "adType")
    var adType: Int = 0
    /**
     * Stays 0f when the JSON has no cpc key.
     */
    @SerializedName(value = "cpc")
    var cpc: Float = 0f
}

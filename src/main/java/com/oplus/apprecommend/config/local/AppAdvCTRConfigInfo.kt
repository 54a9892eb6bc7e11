/*
 * Maps one package's CTR entry through Gson; ctr stays 0f when the JSON omits it.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//CTR 配置
@Keep
data class AppAdvCTRConfigInfo(
    @SerializedName(value = "package_name")
    val packageName: String
) {

    @SerializedName(value = "ctr")
    var ctr: Float = 0f

}

/*
 * Maps one package's top entry through Gson to an integer type.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppAdvTopConfigInfo(
    @SerializedName(value = "package_name")
    val packageName: String
) {


    /**
     * Stays 0 when the JSON omits type.
     */
    @SerializedName(value = "type")
    var type = 0

}

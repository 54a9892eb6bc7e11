/*
 * Maps one package's new-app entry through Gson to a priority.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//新应用 配置
@Keep
data class AppAdvNewConfigInfo(
    @SerializedName(value = "package_name")
    val packageName: String
) {

    //优先级
    @SerializedName(value = "priority")
    var priority = 0
        /**
         * Only Gson reflection or this class writes it; it stays 0 if absent.
         */
        private set

}

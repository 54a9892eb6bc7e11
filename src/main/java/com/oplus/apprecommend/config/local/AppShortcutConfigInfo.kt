/*
 * Maps one package's shortcut entry through Gson to a Long service id.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppShortcutConfigInfo(
    @SerializedName(value = "package_name")
    val packageName: String
) {

    //service_id
    @SerializedName(value = "service_id")
    var serviceId = 0L
        /**
         * Gson fills it by reflection despite the private setter, otherwise it stays 0L.
         */
        private set

}

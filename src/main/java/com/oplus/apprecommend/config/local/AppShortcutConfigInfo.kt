package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class AppShortcutConfigInfo(
    @b(value = "package_name")
    val packageName: String
) {

    //service_id
    @b(value = "service_id")
    var serviceId = 0L
        /**
         * The setter is private, so code outside this class cannot change serviceId.
         */
        private set

}

package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class AppAdvTopConfigInfo(
    @b(value = "package_name")
    val packageName: String
) {


    /**
     * type defaults to 0 and takes no part in equals or hashCode.
     */
    @b(value = "type")
    var type = 0

}

package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

//CTR 配置
@Keep
data class AppAdvCTRConfigInfo(
    @b(value = "package_name")
    val packageName: String
) {

    /**
     * ctr is outside the constructor, so equals, hashCode and copy ignore it.
     */
    @b(value = "ctr")
    var ctr: Float = 0f

}

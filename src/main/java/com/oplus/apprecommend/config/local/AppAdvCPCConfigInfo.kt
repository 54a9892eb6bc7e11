package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

//CPC 配置
@Keep
data class AppAdvCPCConfigInfo(
    @b(value = "package_name")
    val packageName: String
) {
    @b(value = "adType")
    var adType: Int = 0
    /**
     * adType and cpc sit outside the constructor, so equals and hashCode ignore them.
     */
    @b(value = "cpc")
    var cpc: Float = 0f
}

package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

//新应用 配置
@Keep
data class AppAdvNewConfigInfo(
    @b(value = "package_name")
    val packageName: String
) {

    //优先级
    @b(value = "priority")
    var priority = 0
        /**
         * The setter is private, so code outside this class cannot change priority.
         */
        private set

}

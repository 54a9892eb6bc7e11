package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Description : 负一屏相关订阅
 */
@Keep
data class NegativeScreen(
    @JsonName("subscribe_list")
    val subscribeList: ArrayList<Long>,

    @JsonName("black_list")
    val blackList: ArrayList<Long>
)

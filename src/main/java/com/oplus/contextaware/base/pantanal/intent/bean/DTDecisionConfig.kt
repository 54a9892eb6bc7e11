package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Description : DT决策时配置
 */
@Keep
data class DTDecisionConfig(
    @JsonName("channel_size")
    val channelSize: MutableList<DTDecisionChannelSize>?,

    @JsonName("re_recommend_interval_short")
    val reRecommendIntervalShort: Long,

    @JsonName("re_recommend_interval_long")
    val reRecommendIntervalLong: Long
)

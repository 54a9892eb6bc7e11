package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : DT决策时配置
 */
@Keep
data class DTDecisionConfig(
    @SerializedName("channel_size")
    val channelSize: MutableList<DTDecisionChannelSize>?,

    @SerializedName("re_recommend_interval_short")
    val reRecommendIntervalShort: Long,

    @SerializedName("re_recommend_interval_long")
    val reRecommendIntervalLong: Long
)

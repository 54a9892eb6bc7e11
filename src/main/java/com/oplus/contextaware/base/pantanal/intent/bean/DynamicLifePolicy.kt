package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : 动态管控投放策略
 */
@Keep
data class DynamicLifePolicy(

    // 延迟移除时间戳
    @SerializedName("delay_remove_timestamp")
    var delayRemoveTimeStamp: Long = 0L,

    // 最大点击次数限制
    @SerializedName("max_click_times")
    var maxClickTimes: Int = -1,

    // 最大曝光次数限制
    @SerializedName("max_expose_times")
    var maxExposeTimes: Int = -1
)

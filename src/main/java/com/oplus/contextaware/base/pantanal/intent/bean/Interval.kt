package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * 区间
 */
@Keep
data class Interval(
        @JsonName("min")
        val min: Long,
        @JsonName("max")
        val max: Long
)

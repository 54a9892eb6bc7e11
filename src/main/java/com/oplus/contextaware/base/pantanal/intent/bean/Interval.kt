package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * 区间
 */
@Keep
data class Interval(
        @SerializedName("min")
        val min: Long,
        @SerializedName("max")
        val max: Long
)

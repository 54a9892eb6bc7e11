/*
 * Pairs an integer channel with a size, read from the channel and size JSON keys.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DTDecisionChannelSize(

    @SerializedName("channel")
    val channel: Int,

    @SerializedName("size")
    val size: Int
)

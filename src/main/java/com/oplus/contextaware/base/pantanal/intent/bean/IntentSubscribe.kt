package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : 意图订阅
 */
@Keep
data class IntentSubscribe(
    @SerializedName("negative_screen")
    val negativeScreen: NegativeScreen,

    @SerializedName("ubiquitous")
    val ubiquitous: Ubiquitous
)

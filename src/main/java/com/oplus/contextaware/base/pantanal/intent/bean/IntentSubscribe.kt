package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Description : 意图订阅
 */
@Keep
data class IntentSubscribe(
    @JsonName("negative_screen")
    val negativeScreen: NegativeScreen,

    @JsonName("ubiquitous")
    val ubiquitous: Ubiquitous
)

package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Both fields are required: neither is nullable nor has a default.
 */
@Keep
data class CardInfo(
    @JsonName("type") val type: Int,
    @JsonName("data") val data: CardData
)

/*
 * Top-level card: a type code wrapping one required CardData payload.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardInfo(
    @SerializedName("type") val type: Int,
    @SerializedName("data") val data: CardData
)

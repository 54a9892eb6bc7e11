package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

@Keep
data class CardExposeAppInfo(
    @JsonName("screenIndex") var screenIndex: String?
) {
    /**
     * Body properties with private setters are readable outside but assigned only inside. equals
     * compares screenIndex alone.
     */
    @JsonName("appList")
    var appList: List<String>? = null
        private set

    @JsonName("apiSourceList")
    var apiSourceList: List<Int>? = null
        private set

    /**
     * The JSON key starts with a digit, so the Kotlin property is named card1x2.
     */
    @JsonName("1x2Card") var card1x2: CardExposeAppInfo.Card1x2? = null
        private set

    @JsonName("showSpeechAssistCard") var showAssistCard: Boolean = false
        private set

    /**
     * Every field has a default, so each nested class also gets a no-argument constructor.
     */
    @Keep
    data class Card1x2(
        @JsonName("type") val type: Int = 0,
        @JsonName("data") val data: Data? = null
    )

    @Keep
    data class Data(
        @JsonName("packageName") val packageName: String? = null
    )

    override fun toString(): String {
        return StringBuilder().append("CardExposeAppInfo[")
            .append("screenIndex=${screenIndex}, ")
            .append("appList=${appList}")
            .append(",apiSourceList=${apiSourceList}")
            .append(",card1x2=${card1x2}")
            .append(",showSpeechAssistCard=${showAssistCard}]")
            .toString()
    }
}

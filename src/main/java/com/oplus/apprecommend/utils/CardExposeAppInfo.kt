/*
 * Gson model of a card exposure: the screen index, shown package names with their API sources, an
 * optional 1x2 card and a speech-assist flag.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardExposeAppInfo(
    @SerializedName("screenIndex") var screenIndex: String?
) {
    /**
     * Setters are private, so only Gson or this class fills these fields; equals and hashCode use
     * screenIndex alone.
     */
    @SerializedName("appList")
    var appList: List<String>? = null
        private set

    @SerializedName("apiSourceList")
    var apiSourceList: List<Int>? = null
        private set

    @SerializedName("1x2Card") var card1x2: CardExposeAppInfo.Card1x2? = null
        private set

    @SerializedName("showSpeechAssistCard") var showAssistCard: Boolean = false
        private set

    /**
     * Nested 1x2 card: a type code and a Data block holding one package name, defaulting to 0 and
     * null.
     */
    @Keep
    data class Card1x2(
        @SerializedName("type") val type: Int = 0,
        @SerializedName("data") val data: Data? = null
    )

    @Keep
    data class Data(
        @SerializedName("packageName") val packageName: String? = null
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

/*
 * Gson model of a card click: the screen index, the clicked App and a speech-assist flag.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CardClickAppInfo(
    @SerializedName("screenIndex") var screenIndex: String?
) {
    /**
     * With private setters, only Gson's reflective field writes or this class can fill these, and
     * equality ignores them.
     */
    @SerializedName("app") var app: App? = null
        private set
    @SerializedName("isSpeechAssistCard") var isSpeechAssistCard: Boolean = false
        private set
    override fun toString(): String {
        return StringBuilder().append("CardClickAppInfo[")
            .append("screenIndex=${screenIndex}, ")
            .append("app=$app")
            .append(",isSpeechAssistCard=${isSpeechAssistCard}]")
            .toString()
    }
}

/*
 * Gson model pairing a jump type with a link URL.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppShortcutJumpLink(
    @SerializedName("jumpType") var jumpType: Int,
    @SerializedName("jumpLinkUrl") var jumpLinkUrl: String
) {
    /**
     * Logs only the URL length, e.g. a 40-character link prints jumpLinkUrl=40.
     */
    override fun toString(): String {
        return StringBuilder().append("AppShortcutJumpLinks[")
            .append("jumpType=${jumpType}, ")
            .append("jumpLinkUrl=${jumpLinkUrl.length}]")
            .toString()
    }
}

package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

@Keep
data class AppShortcutJumpLink(
    @JsonName("jumpType") var jumpType: Int,
    @JsonName("jumpLinkUrl") var jumpLinkUrl: String
) {
    /**
     * Prints the URL's length, so the link itself never appears in this string.
     */
    override fun toString(): String {
        return StringBuilder().append("AppShortcutJumpLinks[")
            .append("jumpType=${jumpType}, ")
            .append("jumpLinkUrl=${jumpLinkUrl.length}]")
            .toString()
    }
}

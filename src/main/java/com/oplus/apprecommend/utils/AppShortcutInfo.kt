package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

@Keep
data class AppShortcutInfo(@JsonName("packageName") val packageName: String) {
    /**
     * Only packageName is a constructor property, so equals and hashCode compare packageName
     * alone.
     */
    @JsonName("jumpLinks")
    var jumpLinks: List<AppShortcutJumpLink>? = null

    @JsonName("shortcutName")
    var shortcutName: String? = null

    @JsonName("shortcutIcon")
    var shortcutIcon: String? = null

    @JsonName("shortcutSubTitle")
    var shortcutSubTitle: String? = null

    @JsonName("serviceId")
    var shortcutServiceId: Long? = null

    /**
     * Marked transient and given no JsonName, unlike every other field here.
     */
    @Transient
    var shortcutStatus: Int? = null
    /**
     * Prints only the icon's length. jumpLinks print through AppShortcutJumpLink.toString, which
     * also hides URLs.
     */
    override fun toString(): String {
        return StringBuilder().append("AppShortcutInfo[")
            .append("packageName=${packageName}, ")
            .append("jumpLinks=${jumpLinks}, ")
            .append("shortcutName=${shortcutName}, ")
            .append("shortcutIcon=${shortcutIcon?.length}, ")
            .append("shortcutSubTitle=${shortcutSubTitle}, ")
            .append("shortcutServiceId=${shortcutServiceId}, ")
            .append("shortcutStatus=${shortcutStatus}")
            .append("]")
            .toString()
    }
}

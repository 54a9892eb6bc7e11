/*
 * Gson model of one app shortcut: its package, jump links, display name, icon, subtitle and
 * service id, plus a local status that Gson skips by default.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppShortcutInfo(@SerializedName("packageName") val packageName: String) {
    @SerializedName("jumpLinks")
    var jumpLinks: List<AppShortcutJumpLink>? = null

    @SerializedName("shortcutName")
    var shortcutName: String? = null

    @SerializedName("shortcutIcon")
    var shortcutIcon: String? = null

    @SerializedName("shortcutSubTitle")
    var shortcutSubTitle: String? = null

    @SerializedName("serviceId")
    var shortcutServiceId: Long? = null

    @Transient
    var shortcutStatus: Int? = null
    /**
     * Prints the icon's length rather than its content.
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

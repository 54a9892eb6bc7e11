/*
 * Gson payload of one card: a trace id plus optional shortcut and commerce lists, both null when
 * absent.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.google.gson.annotations.SerializedName

@Keep
data class CardData(
    @SerializedName("traceId") val traceId: String,
    @SerializedName("shortcutList") var shortcutList: MutableList<AppShortcutInfo>?=null,
    @SerializedName("commerceList")  var commerceList: List<AppInfo>?=null,
)

package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.oplus.sdp.json.JsonName

/**
 * Both lists default to null, so callers must handle null rather than empty.
 */
@Keep
data class CardData(
    @JsonName("traceId") val traceId: String,
    @JsonName("shortcutList") var shortcutList: MutableList<AppShortcutInfo>?=null,
    @JsonName("commerceList")  var commerceList: List<AppInfo>?=null,
)

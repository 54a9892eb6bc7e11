/*
 * Gson payload holding an app list, a settable trace id and an optional string list; data-class
 * equality compares appList only.
 */
package com.oplus.apprecommend.sender

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.google.gson.annotations.SerializedName

@Keep
data class AppRecommendMsgInfo(
    @SerializedName("appList")
    val appList: List<AppInfo>
){
    @SerializedName("traceId")
    var traceId: String = ""
    @SerializedName("apps")
    var apps: List<String>? = null
}

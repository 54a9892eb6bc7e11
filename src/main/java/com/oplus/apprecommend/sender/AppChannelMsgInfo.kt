/*
 * Gson payload wrapping an app list with a settable trace id, empty by default, and a fixed API
 * version string.
 */
package com.oplus.apprecommend.sender

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.google.gson.annotations.SerializedName

@Keep
data class AppChannelMsgInfo(
    @SerializedName("appList")
    val appList: List<AppInfo>
){
    @SerializedName("traceId")
    var traceId: String = ""
    @SerializedName("apiVersion")
    val apiVersion: String = "V1.1.0"
}

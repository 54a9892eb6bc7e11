package com.oplus.apprecommend.sender

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.oplus.sdp.y8.b

/**
 * Only appList affects equals and hashCode; traceId and apiVersion never do.
 */
@Keep
data class AppChannelMsgInfo(
    @b("appList")
    val appList: List<AppInfo>
){
    @b("traceId")
    var traceId: String = ""
    @b("apiVersion")
    val apiVersion: String = "V1.1.0"
}

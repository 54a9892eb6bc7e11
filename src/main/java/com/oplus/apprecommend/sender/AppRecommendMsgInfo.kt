package com.oplus.apprecommend.sender

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.oplus.sdp.y8.b

/**
 * Only appList affects equality; apps stays null until assigned.
 */
@Keep
data class AppRecommendMsgInfo(
    @b("appList")
    val appList: List<AppInfo>
){
    @b("traceId")
    var traceId: String = ""
    @b("apps")
    var apps: List<String>? = null
}

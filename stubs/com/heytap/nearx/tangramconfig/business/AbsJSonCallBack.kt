package com.heytap.nearx.tangramconfig.business

import com.heytap.nearx.tangramconfig.bean.ConfigVersionInfo

/**
 * Stand-in for the HeyTap cloud config SDK's JSON config callback: the raw text, the parsed
 * object or list, or the failure. Each does nothing unless overridden.
 */
abstract class AbsJSonCallBack {
    open fun onOriginData(data: String, info: ConfigVersionInfo) {}

    open fun onConfigData(data: Any?, info: ConfigVersionInfo) {}

    open fun onConfigDataList(data: List<Any>?, info: ConfigVersionInfo) {}

    open fun onError(code: Int, throwable: Throwable?) {}
}

package com.heytap.nearx.tangramconfig.datasource.task

import com.heytap.nearx.tangramconfig.bean.ConfigData

/**
 * 配置项下载后结果的数据载体.....
 */
data class SourceDownRet(
    val isDataValid: Boolean = false,
    var tempConfigFile: String? = "",
    val updateConfig: ConfigData? = null
)

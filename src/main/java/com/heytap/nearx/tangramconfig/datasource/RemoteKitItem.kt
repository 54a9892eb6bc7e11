/*
 * Pairs a download result with its config update item; both fields are mutable and start as null.
 */
package com.heytap.nearx.tangramconfig.datasource

import com.heytap.nearx.tangramconfig.bean.UpdateConfigItem
import com.heytap.nearx.tangramconfig.datasource.task.SourceDownRet

data class RemoteKitItem(
    var sourceDownRet: SourceDownRet? = null, var updateConfigItem: UpdateConfigItem? = null
)

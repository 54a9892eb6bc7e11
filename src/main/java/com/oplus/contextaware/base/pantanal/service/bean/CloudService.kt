package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description CloudService需要下发的云能力结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudService(
    @b("service_id")
    val serviceId: String,
    // 服务ID
    @b("app_name")
    val appName: String,
    // 应用名
)

package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description CloudService透传包内容结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudServiceConfig(
    @b("version")
    val version: Long,
    // 透传包版本
    @b("cloud_service_list")
    val cloudServiceList: List<CloudService>,
    // CloudService需要下发的云能力列表
)

package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description CloudService透传包内容结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudServiceConfig(
    @SerializedName("version")
    val version: Long,
    // 透传包版本
    @SerializedName("cloud_service_list")
    val cloudServiceList: List<CloudService>,
    // CloudService需要下发的云能力列表
)

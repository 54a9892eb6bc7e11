package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description CloudService需要下发的云能力结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudService(
    @SerializedName("service_id")
    val serviceId: String,
    // 服务ID
    @SerializedName("app_name")
    val appName: String,
    // 应用名
)

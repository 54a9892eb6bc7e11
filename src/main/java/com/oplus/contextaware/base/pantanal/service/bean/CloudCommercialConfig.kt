package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 一方动作列表
 *
 * Visibility public
 *
 */
@Keep
data class CloudCommercialConfig(
    @b("version")
    val version: Long,
    @b("cloud_commercial_list")
    val cloudCommercialList: List<CloudCommercial>
)

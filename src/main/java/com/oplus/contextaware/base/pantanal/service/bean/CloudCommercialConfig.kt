package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 一方动作列表
 *
 * Visibility public
 *
 */
@Keep
data class CloudCommercialConfig(
    @SerializedName("version")
    val version: Long,
    @SerializedName("cloud_commercial_list")
    val cloudCommercialList: List<CloudCommercial>
)

package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 负一屏持续关注透传包内容结构
 *
 * Visibility public
 *
 */
@Keep
data class NegativeScreenAttentionConfig(
    @SerializedName("version")
    val version: String,
    // 透传包版本
    @SerializedName("negative_screen_data")
    val negativeScreenData: List<NegativeScreenAttentionContent>,
)

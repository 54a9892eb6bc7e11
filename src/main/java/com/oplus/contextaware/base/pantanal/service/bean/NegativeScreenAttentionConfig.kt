package com.oplus.contextaware.base.pantanal.service.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 负一屏持续关注透传包内容结构
 *
 * Visibility public
 *
 */
@Keep
data class NegativeScreenAttentionConfig(
    @b("version")
    val version: String,
    // 透传包版本
    @b("negative_screen_data")
    val negativeScreenData: List<NegativeScreenAttentionContent>,
)

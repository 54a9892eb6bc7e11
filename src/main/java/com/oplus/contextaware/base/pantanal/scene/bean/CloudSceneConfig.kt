package com.oplus.contextaware.base.pantanal.scene.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 通知太平场景意图列表结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudSceneConfig(
    @SerializedName("version")
    val version: Long,
    // 云侧版本
    @SerializedName("scene_entry_list")
    val sceneEntryList: List<CloudScene>?,
    // 场景列表，包含id
    @SerializedName("scene_filter_list")
    val sceneFilter: List<SceneFilter>?,
    // 场景过滤列表
    @SerializedName("sell_mode_scene_entry_list")
    val sellModeSceneEntryList: List<CloudScene>?,
    // 展厅场景列表
)

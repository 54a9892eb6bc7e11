/*
 * Gson maps cloud scene entries onto this class; since every constructor parameter has a default,
 * Kotlin adds a no-argument constructor, so missing JSON keys keep these defaults.
 */
package com.oplus.contextaware.base.pantanal.scene.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description 云侧场景结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudScene(
    @SerializedName("id")
    var sceneId: Long = 0,
    @SerializedName("score")
    val score: Float = 0f,
    @SerializedName("level")
    val level: Int = 0,
    @SerializedName("force_guaranteed")
    val forceGuaranteed: Boolean = false
) {
    /**
     * Body properties are left out of the data class's equals, hashCode, copy and toString.
     */
    @SerializedName("expect_scene_cnt")
    var expectSceneCnt: Int = 1

    /**
     * Defaults to 300000 (5 * 60 * 1000).
     */
    @SerializedName("focus_time")
    var focusTime: Long = 5 * 60 * 1000L

    @SerializedName("combination_strategy")
    var combinationStrategy: Int = 1

    /**
     * Description 深拷贝对象
     *
     * @return CloudScene
     *
     */
    fun cloneCloudScene(): CloudScene {
        // Built field by field because copy() would reset the three body properties to their
        // defaults.
        return CloudScene(sceneId, score, level, forceGuaranteed).also {
            it.expectSceneCnt = expectSceneCnt
            it.focusTime = focusTime
            it.combinationStrategy = combinationStrategy
        }
    }
}

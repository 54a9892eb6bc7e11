package com.oplus.contextaware.base.pantanal.scene.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Description 云侧场景结构
 *
 * Visibility public
 *
 */
@Keep
data class CloudScene(
    @b("id")
    var sceneId: Long = 0,
    @b("score")
    val score: Float = 0f,
    @b("level")
    val level: Int = 0,
    @b("force_guaranteed")
    val forceGuaranteed: Boolean = false
) {
    @b("expect_scene_cnt")
    var expectSceneCnt: Int = 1

    /**
     * In milliseconds: 5 * 60 * 1000 = 300000, five minutes.
     */
    @b("focus_time")
    var focusTime: Long = 5 * 60 * 1000L

    @b("combination_strategy")
    var combinationStrategy: Int = 1

    /**
     * Description 深拷贝对象
     *
     * @return CloudScene
     *
     */
    fun cloneCloudScene(): CloudScene {
        return CloudScene(sceneId, score, level, forceGuaranteed).also {
            // These body properties are outside the constructor, so copy(), equals and hashCode
            // ignore them; each must be copied here.
            it.expectSceneCnt = expectSceneCnt
            it.focusTime = focusTime
            it.combinationStrategy = combinationStrategy
        }
    }
}

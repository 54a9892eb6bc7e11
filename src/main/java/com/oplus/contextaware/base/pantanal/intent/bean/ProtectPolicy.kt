/*
 * Describes a cooldown policy for one feedback event type, using an initial duration, an extension
 * duration and start, end and step ratios.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor, and Gson keeps these
 * defaults for keys missing from the JSON.
 */
@Keep
data class ProtectPolicy(
    /**
     * 反馈点类型，默认值：0
     */
    @SerializedName("event")
    var event: Int = 0,
    /**
     * 冷却初期时间，<br>
     * 默认值：7
     */
    @SerializedName("initial_duration")
    var initialDuration: Int = 7,
    /**
     * 冷却延长时间，<br>
     * 默认值：3
     */
    @SerializedName("delta_duration")
    var deltaDuration: Int = 3,
    /**
     * 起始比例，<br>
     * 默认值：70
     */
    @SerializedName("start_ratio")
    var startRatio: Int = 70,
    /**
     * 结束比例，<br>
     * 默认值：10
     */
    @SerializedName("end_ratio")
    var endRatio: Int = 10,
    /**
     * 变化步长，<br>
     * 默认值：20
     */
    @SerializedName("step_ratio")
    var stepRatio: Int = 20,
)

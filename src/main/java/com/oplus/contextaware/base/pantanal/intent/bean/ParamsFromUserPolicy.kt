/*
 * Holds Gson-parsed cooldown and silence settings. Exposure, click and time each pair a Float
 * argument list with a formula-type code, and two delay lists carry no type code. Every field is
 * nullable, so a missing key leaves null.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ParamsFromUserPolicy(
    // 曝光冷却时间变化参数
    @SerializedName("exposure_args")
    var exposureArgs: List<Float>?,
    // 曝光公式类型(分段常量、线性、曲线)
    @SerializedName("exposure_func")
    var exposureFunc: Int?,
    // 点击冷却时间变化参数
    @SerializedName("click_args")
    var clickArgs: List<Float>?,
    // 点击冷却时间公式类型(分段常量、线性、曲线)
    @SerializedName("click_func")
    var clickFunc: Int?,
    // 静默时间变化参数
    @SerializedName("time_args")
    var timeArgs: List<Float>?,
    // 静默时间公式类型(分段常量、线性、曲线)
    @SerializedName("time_func")
    var timeFunc: Int?,
    // 延迟曝光等待时间
    @SerializedName("delay_exposure_args")
    var delayExposureArgs: List<Float>?,
    // 延迟点击等待时间
    @SerializedName("delay_click_args")
    var delayClickArgs: List<Float>?
) {
    /**
     * Codes for the formula-type fields exposureFunc, clickFunc and timeFunc.
     */
    companion object {
        const val LINEAR_FUNCTION = 0
        const val CONSTANT_PIECEWISE_FUNCTION = 1
        const val CURVE_FUNCTION = 2
    }
}

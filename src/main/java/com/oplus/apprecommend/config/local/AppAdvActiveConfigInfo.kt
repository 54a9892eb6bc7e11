/*
 * Maps one package's JSON entry through Gson to period, priority and active-day bounds, with
 * getters supplying defaults for absent day bounds.
 */
package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppAdvActiveConfigInfo(
    @SerializedName("package_name")
    val packageName: String
) {

    //期限
    @SerializedName(value = "period")
    var period = 0

    //优先级
    @SerializedName(value = "priority")
    var priority = 0
        /**
         * Code outside this class cannot write it, but Gson still fills it by reflection.
         */
        private set

    @SerializedName(value = "max_active_days")
    private var _maxActiveDays: Int? = null
    /**
     * Yields 30 when max_active_days is missing from the JSON.
     */
    val maxActiveDays: Int
        get() = _maxActiveDays ?: 30

    @SerializedName(value = "min_active_days")
    private var _minActiveDays: Int? = null
    /**
     * Yields 0 when min_active_days is absent.
     */
    val minActiveDays: Int
        get() = _minActiveDays ?: 0

}

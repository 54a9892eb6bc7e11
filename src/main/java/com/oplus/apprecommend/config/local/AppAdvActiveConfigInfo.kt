package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class AppAdvActiveConfigInfo(
    @b("package_name")
    val packageName: String
) {

    //期限
    @b(value = "period")
    var period = 0

    //优先级
    @b(value = "priority")
    var priority = 0
        private set

    @b(value = "max_active_days")
    private var _maxActiveDays: Int? = null
    /**
     * Falls back to 30 when max_active_days is not set.
     */
    val maxActiveDays: Int
        get() = _maxActiveDays ?: 30

    @b(value = "min_active_days")
    private var _minActiveDays: Int? = null
    /**
     * Falls back to 0 when min_active_days is not set.
     */
    val minActiveDays: Int
        get() = _minActiveDays ?: 0

}

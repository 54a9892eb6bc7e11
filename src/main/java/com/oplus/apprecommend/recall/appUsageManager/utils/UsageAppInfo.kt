/*
 * Carries one package's scoring state for Gson: period, priority, a final score and separate time,
 * exposure, habit, hour-habit and final weights. Every scoring field lives outside the
 * constructor, so identity rests on the package name alone and sets or maps keep one entry per
 * package.
 */
package com.oplus.apprecommend.recall.appUsageManager.utils

import androidx.annotation.Keep
import com.oplus.apprecommend.utils.AppRecommendUtil
import com.google.gson.annotations.SerializedName

@Keep
data class UsageAppInfo(
    @SerializedName("package_name")
    val packageName: String
) {
    @SerializedName("period") var period: Int = 0
    @SerializedName("final_score") var finalScore: Float = -1f
    @SerializedName("priority") var priority: Int = 0
    @SerializedName("timeWeight") var timeWeight: Float = 0f
    @SerializedName("exposeWeight") var exposeWeight: Float = 0f
    @SerializedName("habitWeight") var habitWeight: Float = 0f
    @SerializedName("habitHourWeight") var habitHourWeight: Float = 0f
    @SerializedName("finalWeight") var finalWeight: Float = 0f
    /**
     * The initializer runs per instance, so each object gets the day index current when it was
     * built.
     */
    @SerializedName("record_time") var recordTime: Int = AppRecommendUtil.getTodayIndex()

    // 重写equals与hashcode方法，让List<UsageAppInfo>.contains方法只识别包名
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UsageAppInfo) return false

        // Scores and weights are ignored here, so two entries for one package with different
        // weights compare equal.
        if (packageName != other.packageName) return false

        return true
    }

    override fun hashCode(): Int {
        return packageName.hashCode()
    }

    /**
     * Priority and recordTime are left out of this text.
     */
    override fun toString(): String {
        return "NewAppInfo(pkg=$packageName, period=$period, finalScore=$finalScore, " +
                "timeWeight=$timeWeight, exposeWeight=$exposeWeight, " +
                "habitWeight=$habitWeight, habitHourWeight=$habitHourWeight, " +
                "finalWeight=$finalWeight)"
    }
}

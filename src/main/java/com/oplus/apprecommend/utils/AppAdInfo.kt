/*
 * Holds one ad candidate for an app, keyed by package name, with its deep link, tracking URLs,
 * icon data and several score and weight fields. Sorting orders candidates by the product of
 * weight and cpcScore, while equality and hashing use only the package name, so ads for the same
 * package collapse in sets and maps. cloneAppAdvInfo builds a copy with separate track-URL lists,
 * and convertToAppInfo maps the ad onto an AppInfo that marks its icon as coming from ads.
 */
package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.apprecommend.datacollector.app.AppInfo

@Keep
data class AppAdInfo(var packageName: String) : Comparable<AppAdInfo> {

    companion object {
        const val AD_STATUS_VALID_APP = 0
        const val AD_STATUS_NOT_INSTALL_APP = 1
        const val AD_STATUS_SAME_SCREEN_APP = 2
        const val AD_STATUS_BLOCKED_APP = 3
        const val AD_STATUS_HIDDEN_APP = 4
    }

    var deepLink: String? = null
    var utrackClickUrl: List<String>? = null
    var utrackExposeUrl: List<String>? = null
    var iconUrl: String? = null
    var icon: String? = null
    var appType: Int = 1
    var typeCode: Int? = null
    var apiSource: Int? = null
    var expireTimeStamp = 0L
    var posId: String? = null
    var weight = 0f
    // cpc计费的预估收益
    var cpcScore = 0f
    // ecpm 效果广告预估收益
    var ecpmScore = 0f
    // ctr 点击率预估
    var ctrScore= 0.005f
    var algorithmScore = 0f
    var finalScore = 0f
    var status: List<Int> = ArrayList()
    var timeWeight: Float = 0F
    var exposeWeight: Float = 0f // 广告曝光次数权重
    var habitWeight: Float = 0f
    var habitHourWeight: Float = 0f
    var finalWeight: Float = 0f
    var routePage: Int = 0
    var adSize: Int = 0

    /**
     * Orders by weight times cpcScore alone; for example weight 2 and cpcScore 0.5 give 1.0, which
     * ranks above weight 1 and cpcScore 0.8 giving 0.8. Two different packages with equal products
     * compare as 0 even though equals reports them as different.
     */
    override fun compareTo(other: AppAdInfo): Int {
        val value1 = this.weight * this.cpcScore
        val value2 = other.weight * other.cpcScore
        return value1.compareTo(value2)
    }
    /**
     * The copy starts from the package name and then takes each listed field in turn.
     */
    fun cloneAppAdvInfo(): AppAdInfo{
        val clone: AppAdInfo = AppAdInfo(this.packageName)
        clone.deepLink = this.deepLink
        // toMutableList builds a new list, so adding to or removing from the clone's URL list
        // leaves the original's list unchanged; a null list stays null.
        clone.utrackClickUrl = utrackClickUrl?.let { it.toMutableList() }
        clone.utrackExposeUrl = utrackExposeUrl?.let { it.toMutableList() }
        clone.iconUrl = this.iconUrl
        clone.icon = this.icon
        clone.appType = this.appType
        clone.typeCode = this.typeCode
        clone.apiSource = this.apiSource
        clone.expireTimeStamp = this.expireTimeStamp
        clone.posId = this.posId
        clone.weight = this.weight
        clone.cpcScore = this.cpcScore
        clone.ecpmScore = this.ecpmScore
        clone.ctrScore = this.ctrScore
        clone.finalScore = this.finalScore
        clone.timeWeight = this.timeWeight
        clone.exposeWeight = this.exposeWeight
        clone.habitWeight = this.habitWeight
        clone.habitHourWeight = this.habitHourWeight
        clone.finalWeight = this.finalWeight
        clone.routePage = this.routePage
        return clone
    }

    /**
     * The second constructor argument is always an empty string, and iconSource is fixed to "ADS"
     * so the result can be told apart from other icon sources.
     */
    fun convertToAppInfo(): AppInfo {
        val appInfo = AppInfo(this.packageName,"",deepLink)
        appInfo.appType = this.appType
        // A null icon becomes an empty string, so the AppInfo never receives a null icon.
        appInfo.icon = this.icon?:""
        appInfo.iconSource = "ADS"
        // Non-null URL lists are handed over as the same list objects, not copies, so later edits
        // through either object show in both; a null list becomes a new empty ArrayList.
        appInfo.exposeTrackUrls = utrackExposeUrl?: ArrayList()
        appInfo.clickTrackUrls = utrackClickUrl?: ArrayList()
        appInfo.apiSource = apiSource
        appInfo.typeCode = typeCode
        appInfo.mode = 2
        appInfo.routePage = routePage
        return appInfo
    }
    /**
     * Only packageName decides equality; score, weight and link fields are ignored.
     */
    override fun equals(other: Any?): Boolean {
        // 判断是否是同一个对象
        if (this === other) {
            return true
        }
        // 判断other是否是AppAdInfo的引用
        if (other !is AppAdInfo) {
            return false
        }
        // 判断包名是否相等
        return this.packageName == other.packageName
    }



    /**
     * Hashes the package name alone, matching equals so equal ads land in the same hash bucket.
     */
    override fun hashCode(): Int {
        return packageName.hashCode()
    }

    /**
     * Writes lengths of deepLink and icon and sizes of the URL lists rather than their contents,
     * printing "null" when a value is absent.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("AppAdInfo[")
            .append("pkg=").append(packageName)
            .append(", finalScore=").append(finalScore)
            .append(", timeWeight=").append(timeWeight)
            .append(",  exposeWeight=").append(exposeWeight)
            .append(", habitWeight=").append(habitWeight)
            .append(", habitHourWeight=").append(habitHourWeight)
            .append(",finalWeight=").append(finalWeight)
            .append(",weight=").append(weight)
            .append(", deepLink= ").append(deepLink?.length)
            .append(", routePage = ").append(routePage)
            .append(", utrackClickUrl=").append(utrackClickUrl?.size)
            .append(", utrackExposeUrl=").append(utrackExposeUrl?.size)
            .append(",iconUrl=").append(iconUrl)
            .append(", icon=").append(icon?.length)
            .append(", appType=").append(appType)
            .append(", expireTimeStamp:").append(expireTimeStamp)
            .append(",apiSource=").append(apiSource)
            .append(", typeCode=").append(typeCode)
            .append(", cpcScore=").append(cpcScore)
            .append(", ecpmScore=").append(ecpmScore)
            .append(", ctrScore=").append(ctrScore)
            .append(", algorithmScore=").append(algorithmScore)
            .append(", status=").append(status)
            .append("]")
        return sb.toString()
    }
}

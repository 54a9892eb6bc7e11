/*
 * Describes one app candidate for Gson, with display, tracking and scoring data. Equality and
 * hashing use only packageName, recallType and deeplink, so entries can be deduplicated by those
 * three even when every other field differs. cloneAppInfo copies most fields into a new instance,
 * and resetAppInfo returns most of them to their defaults.
 */
package com.oplus.apprecommend.datacollector.app

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AppInfo(
    @SerializedName("packageName") val packageName: String,
    @SerializedName("recallType") var recallType: String?,
    @SerializedName("deeplink") var deeplink: String? = "") {
    @SerializedName("appType")  var appType: Int = 0
    @SerializedName("icon") var icon: String = ""
    @SerializedName("iconSource") var iconSource: String = "system"
    @SerializedName("apiSource") var apiSource: Int? = null
    @SerializedName("typeCode") var typeCode: Int? = null
    @SerializedName("mode") var mode: Int = 0
    @SerializedName("recallScore") var recallScore: Float = 0f
    @Transient @SerializedName("finalScore") var finalScore: Float? = null
    @SerializedName("routePage") var routePage: Int = 0
    @SerializedName("exposeTrackUrls") var exposeTrackUrls: List<String> = mutableListOf()
    @SerializedName("clickTrackUrls") var clickTrackUrls: List<String> = mutableListOf()
    @SerializedName("title") var title: String? = null
    @SerializedName("subTitle") var subTitle: String? = null
    @SerializedName("adSize") var adSize: Int? = null
    @SerializedName("probability") var probability = 0

    /**
     * Starts from the three identity fields, so the result equals the source, then copies body
     * fields one by one; recallScore and finalScore are not copied and keep 0f and null.
     */
    fun cloneAppInfo(): AppInfo {
        val info = AppInfo(packageName, recallType, this.deeplink)
        info.apply {
            appType = this@AppInfo.appType
            icon = this@AppInfo.icon
            iconSource = this@AppInfo.iconSource
            apiSource = this@AppInfo.apiSource
            typeCode = this@AppInfo.typeCode
            mode = this@AppInfo.mode
            routePage = this@AppInfo.routePage
            // Fills a fresh list with the source's elements, so the two instances don't share this
            // list object.
            exposeTrackUrls = mutableListOf<String>().let {
                it.addAll(this@AppInfo.exposeTrackUrls)
                it
            }
            clickTrackUrls = mutableListOf<String>().let {
                it.addAll((this@AppInfo.clickTrackUrls))
                this@AppInfo.clickTrackUrls
            }
            probability = this@AppInfo.probability
            title = this@AppInfo.title
            subTitle = this@AppInfo.subTitle
            adSize = this@AppInfo.adSize
        }
        return info
    }

    /**
     * Two entries for one package with different recallType values are unequal; differing scores,
     * icons or URLs don't matter.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfo) return false
        if (packageName != other.packageName) return false
        if (recallType != other.recallType) return false
        if ((this.deeplink != other.deeplink)) return false
        return true
    }

    /**
     * Uses the same three fields as equals; a null recallType adds 0, and on a null deeplink
     * Kotlin's nullable hashCode() also gives 0.
     */
    override fun hashCode(): Int {
        var result = packageName.hashCode()
        result = 31 * result + (recallType?.hashCode() ?: 0)
        result = 31 * result + (deeplink.hashCode())
        return result
    }

    /**
     * Also clears recallType and deeplink, which feed equals and hashCode, so a reset instance
     * gets a new hash; packageName, recallScore and probability stay unchanged.
     */
    fun resetAppInfo() {
        finalScore = null
        apiSource = null
        appType = 0
        exposeTrackUrls = emptyList()
        clickTrackUrls =  emptyList()
        mode = 0
        routePage = 0
        typeCode = null
        icon = ""
        iconSource = "system"
        deeplink = ""
        recallType = null
        title = null
        subTitle = null
        adSize = null
    }

    /**
     * Logs lengths and counts rather than the deeplink, icon and URL contents; a null deeplink
     * prints as null.
     */
    override fun toString(): String {
        return "AppInfo[pkg=$packageName, appType=$appType" +
                ",iconSource=$iconSource, recallType=$recallType, deepLink=" +
                (deeplink?.length) +
                ",utrackClickUrl=" + clickTrackUrls.size +
                ", utrackExposeUrl=" + exposeTrackUrls.size +
                ",icon=" + icon.length +
                ", apiSource=$apiSource" +
                ", typeCode=$typeCode" +
                ", mode=$mode" +
                ", advFinalScore=$finalScore" +
                ",  routePage=$routePage" +
                ",title=$title" +
                ", subTitle=$subTitle" +
                ", adSize=$adSize" +
                ",probability=$probability" +
                "]"
    }
}

/*
 * Turns recommended app lists into compact delimited strings and sends them as an analytics event.
 * buildStatisticsJson copies each source item into an AppStatisticsInfo whose package name is
 * replaced by the result of encodePackageName. It gathers all four lists into one list and renders
 * every entry with the formatter chosen by the type string, behind a header naming the fields.
 * uploadDtData puts such a string into a map with the event code, card type, optional clicked app
 * and a timestamp, and passes that map to AtomAgentConfig.upload. buildEncodedMapJson applies the
 * same encoding to the keys of a counter map before serialising it with Gson.
 */
package com.oplus.apprecommend.statistics

import android.util.ArrayMap
import androidx.annotation.Keep
import com.google.gson.reflect.TypeToken
import com.oplus.apprecommend.datacollector.app.AppInfo
import com.oplus.apprecommend.utils.AppAdInfo
import com.oplus.apprecommend.utils.AppRecommendUtil
import com.oplus.apprecommend.utils.AppShortcutInfo
import com.oplus.apprecommend.utils.AppShortcutJumpLink
import com.oplus.sdp.tracking.AtomAgentConfig
import com.oplus.sdp.ha.AppLogger
import com.oplus.sdp.appstate.SdpApplication
import com.google.gson.GsonBuilder
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.pow

/**
 * Singleton, so the mutable fields below are shared by every caller in the process.
 */
object AppRecommendStatistic {
    private const val TAG = "AppRecommendStatistic"
    /**
     * Mutable and exposed to Java as a plain field through JvmField; it starts as an empty key
     * with a zero count.
     */
    @JvmField var zeroCounter: Pair<String, Long> = Pair("", 0L)
    /**
     * Concurrent map from string to Long, the same shape that buildEncodedMapJson accepts.
     */
    var durationMap = ConcurrentHashMap<String, Long>()
    val lock = Any()

    /**
     * Keep stops shrinking from renaming or removing this class. Only traceId is in the primary
     * constructor, so the generated equals, hashCode, copy and toString consider traceId alone and
     * ignore the properties below.
     */
    @Keep
    data class AppCommendStatisticData(
        val traceId: String = "",
    ) {
        var screenIndex: String? = null
        var commerce: List<AppAdInfo>? = null
        var adCard1x2: List<AppAdInfo>? = null
        var shortcut: List<AppShortcutInfo>? = null
        var actual: List<AppInfo>? = null
        // Unlike its neighbours, this list is non-null and defaults to empty.
        var actualContrast: List<AppInfo> = emptyList()
        var origin: List<AppInfo>? = null
        var cardType: String = ""
    }

    /**
     * As with the class above, equality and toString use serviceId only.
     */
    @Keep
    data class ShortcutStatisticsInfo(
        val serviceId: Int? = null,
    ) {
        var jumpType: Int? = null
        var status: Int? = null
        var packageName: String? = null
        var shortcutName: String? = null
    }

    /**
     * Intermediate row for one app. In buildStatisticsJson, packageName holds the encoded name,
     * not the raw one, and equality uses packageName only.
     */
    @Keep
    data class AppStatisticsInfo(
        val packageName: String? = null,
    ) {
        /**
         * Nullable, so an unset value prints as the text null in the formatted strings.
         */
        var typeCode: Int? = null // type_code
        var appType: Int = 0     // app_type
        var apiSource: Int? = null  // api_source

        // commerce info
        var finalScore: Float = 0f
        var timeWeight: Float = 0f
        var exposeWeight: Float = 0f
        var habitWeight: Float = 0f
        var habitHourWeight: Float = 0f
        var finalWeight: Float = 0f
        var algorithmScore: Float = 0f

        // actual info
        var mode: Int = 0
        var routePage: Int = 0
        var probability: Int = 0

        // shortcut info
        var shortcutServiceId: Long? = null
        var jumpLinks: List<AppShortcutJumpLink>? = null
        /**
         * Keeps only the jumpType of each link. Two links of types 1 and 2 give "[1,2]" and an
         * empty list gives "[]". A null list returns null, which the string template prints as
         * null.
         */
        private fun combinationJumpType(list: List<AppShortcutJumpLink>?): String? {
            if (list == null) {
                return null
            }
            val sb = list.map { it.jumpType }.joinToString(",", "[", "]")
            return sb
        }

        /**
         * Formats a score for output, cut rather than rounded to five decimals.
         */
        private fun Float.truncateFloat(showZero: Boolean = false): String? {
            // Negative values, including negative infinity, give null. NaN fails this test and
            // falls through to the next check.
            if (this < 0) {
                return null
            }
            // NaN and positive infinity are reported as "0" instead of going through the
            // arithmetic below.
            if (this.isNaN() || this.isInfinite()) {
                return "0"
            }
            // By default a zero weight yields null, so the output shows null. Callers pass true
            // where zero must appear as "0".
            if (!showZero && this == 0f) {
                return null
            }
            val n10 = 5
            val multiplier = 10.0.pow(n10).toFloat()
            // toLong drops the fraction toward zero. For example, 0.1234567 times 100000 is
            // 12345.67, which is truncated to 12345 and then divided back to 0.12345.
            val truncated = (this * multiplier).toLong()
            val formattedValue = truncated / multiplier
            // Locale.ROOT keeps a dot as the decimal separator, so the regex can strip trailing
            // zeros and a bare dot. 0.5 prints as "0.50000" and becomes "0.5", 2.0 becomes "2",
            // and 0 with showZero becomes "0".
            return "%.5f".format(Locale.ROOT, formattedValue).replace("\\.?0+$".toRegex(), "").ifEmpty { "0" }
        }

        /**
         * origin item to下发String
         * package_name - app_type
         */
        fun toOriginString(): String {
            // A null name prints as the text null, so the field count stays fixed.
            return "${packageName ?: "null"}-$appType"
        }

        /**
         * actual item to下发String
         * package_name - app_type - api_source - type_code - mode - route_page - probability
         */
        fun toActualString(): String {
            // Fields are joined by hyphens in the order that the actual header names them.
            return "${packageName ?: "null"}-$appType-$apiSource-$typeCode-$mode-$routePage-$probability"
        }

        /**
         * commerce item to下发String
         * package_name - app_type - api_source - type_code - final_score - time_weight - expose_weight - habit_weight - habit_hour_weight - weight - route_page - algorithm_score
         */
        fun toCommerceString(): String {
            // finalScore and algorithmScore show zero as "0". The five weight fields print null
            // when they are zero or negative.
            return "${packageName ?: "null"}-$appType-$apiSource-$typeCode-${finalScore.truncateFloat(true)}-${timeWeight.truncateFloat()}-${exposeWeight.truncateFloat()}-${habitWeight.truncateFloat()}-${habitHourWeight.truncateFloat()}-${finalWeight.truncateFloat()}-$routePage-${algorithmScore.truncateFloat(true)}"
        }

        /**
         * adCard1x2 item to下发String
         * package_name - app_type - api_source - type_code - route_page
         */
        fun toAdCard1x2String(): String {
            return "${packageName ?: "null"}-$appType-$apiSource-$typeCode-$routePage"
        }

        /**
         * shortcut item to下发String
         * package_name - service_id - jump_type
         */
        fun toShortcutString(): String {
            // The service id and the jump types print as null when the source gave none.
            return "${packageName ?: "null"}-$shortcutServiceId-${combinationJumpType(jumpLinks)}"
        }
    }

    /**
     * 以"property#"为前缀，用"#"拼接每一项
     */
    fun ArrayList<AppStatisticsInfo>.joinToEscapedString(
        property: String,
        transform: (AppStatisticsInfo) -> String,
    ): String {
        // For example, header "package_name-app_type" with rows "a-1" and "b-2" gives
        // "package_name-app_type#a-1#b-2". An empty list would give just the header followed by a
        // hash.
        return joinToString("#", "$property#", transform = transform)
    }

    /**
     * 将包名编码后作为key，转为json
     */
    fun buildEncodedMapJson(map: ConcurrentHashMap<String, Long>): String {
        // LinkedHashMap keeps the iteration order of the source map in the JSON.
        val encodedMap = LinkedHashMap<String, Long>()
        for ((packageName, value) in map) {
            val encodedName = encodePackageName(packageName)
            // Entries whose name encodes to null are dropped rather than written with a null key.
            if (encodedName != null) {
                encodedMap[encodedName] = value
            }
        }
        val builder = GsonBuilder()
        // Without this, Gson would escape characters such as < and = as unicode sequences in the
        // output.
        builder.disableHtmlEscaping()
        val json = builder.create().toJson(encodedMap)
        return json
    }

    /**
     * 构建所有card展示列表下发list
     *
     * @param actualList actual类型的列表
     * @param commerceList commerce类型的列表
     * @param shortcutList shortcut类型的列表
     * @param adCard1x2List adCard1x2类型的列表
     * @param type 统计类型
     * @return 拼接后的字符串，列表为空或类型未知时为空字符串
     */
    @JvmStatic fun buildStatisticsJson(
        actualList: List<AppInfo>?,
        commerceList: List<AppAdInfo>?,
        shortcutList: List<AppShortcutInfo>?,
        adCard1x2List: List<AppAdInfo>?,
        type: String,
    ): String {
        // Items from all four lists go into this one list in the order actual, commerce, shortcut,
        // adCard1x2. The type chosen below decides only the row format, not which lists are read.
        val statisticsList = ArrayList<AppStatisticsInfo>()
        actualList?.let {
            for (appInfo in it) {
                statisticsList.add(
                    AppStatisticsInfo(
                        encodePackageName(appInfo.packageName)
                    ).apply {
                        this.appType = appInfo.appType
                        this.apiSource = appInfo.apiSource
                        this.typeCode = appInfo.typeCode
                        this.mode = appInfo.mode
                        this.routePage = appInfo.routePage
                        this.probability = appInfo.probability
                    })
            }
        }
        // Commerce items carry scores and weights but not mode or probability, which stay at 0.
        commerceList?.let {
            for (appInfo in it) {
                statisticsList.add(
                    AppStatisticsInfo(
                        encodePackageName(appInfo.packageName)
                    ).apply {
                        this.appType = appInfo.appType
                        this.apiSource = appInfo.apiSource
                        this.typeCode = appInfo.typeCode
                        this.finalScore = appInfo.finalScore
                        this.timeWeight = appInfo.timeWeight
                        this.exposeWeight = appInfo.exposeWeight
                        this.habitWeight = appInfo.habitWeight
                        this.habitHourWeight = appInfo.habitHourWeight
                        this.finalWeight = appInfo.finalWeight
                        this.routePage = appInfo.routePage
                        this.algorithmScore = appInfo.algorithmScore
                    })
            }
        }
        // Shortcut items set only the links and the service id; appType and routePage keep their
        // zero defaults.
        shortcutList?.let {
            for (appInfo in it) {
                statisticsList.add(
                    AppStatisticsInfo(
                        encodePackageName(appInfo.packageName)
                    ).apply {
                        this.jumpLinks = appInfo.jumpLinks
                        this.shortcutServiceId = appInfo.shortcutServiceId
                    })
            }
        }
        adCard1x2List?.let {
            for (appInfo in it) {
                statisticsList.add(
                    AppStatisticsInfo(
                        encodePackageName(appInfo.packageName)
                    ).apply {
                        this.appType = appInfo.appType
                        this.apiSource = appInfo.apiSource
                        this.typeCode = appInfo.typeCode
                        this.routePage = appInfo.routePage
                    })
            }
        }

        // With no items at all the result is an empty string, not a bare header.
        return if (statisticsList.isNotEmpty()) {
            // Every collected row uses the format of this type, and an unknown type gives an empty
            // string. For example, type "commerce" with one actual item and one commerce item
            // gives two commerce-format rows; the actual row shows 0 for both scores and null for
            // every weight.
            when (type) {
                "origin" -> {
                    return statisticsList.joinToEscapedString(
                        "package_name-app_type",
                    ) { it.toOriginString() }
                }

                "actual" -> {
                    return statisticsList.joinToEscapedString(
                        "package_name-app_type-api_source-type_code-mode-route_page-probability",
                    ) { it.toActualString() }
                }

                "actualContrast" -> {
                    // actualContrast shares the actual header and row format.
                    return statisticsList.joinToEscapedString(
                        "package_name-app_type-api_source-type_code-mode-route_page-probability",
                    ) { it.toActualString() }
                }

                "commerce" -> {
                    return statisticsList.joinToEscapedString(
                        "package_name-app_type-api_source-type_code-final_score-time_weight-expose_weight-habit_weight-habit_hour_weight-weight-route_page-algorithm_score",
                    ) { it.toCommerceString() }
                }

                "shortcut" -> {
                    return statisticsList.joinToEscapedString(
                        "package_name-service_id-jump_type",
                    ) { it.toShortcutString() }
                }

                "ad1x2Apps" -> {
                    return statisticsList.joinToEscapedString(
                        "package_name-app_type-api_source-type_code-route_page",
                    ) { it.toAdCard1x2String() }
                }

                else -> {
                    ""
                }
            }
        } else {
            ""
        }
    }

    /**
     * 包名编码
     *
     * @param packageName 原始包名
     * @return 以14.1.100_packageName 做sha256编码后的包名
     */
    @JvmStatic fun encodePackageName(packageName: String?): String? {
        // The fixed prefix is joined to the name before hashing, and a null name is interpolated
        // as the text null instead of being skipped. The result is nullable, and
        // buildStatisticsJson stores it as the row name without checking.
        return AppRecommendUtil.sha256Hex("14.1.100_${packageName}")
    }

    /**
     * [type,
     * originList(package_name, app_type),
     * actualList(package_name-app_type-api_source-type_code-mode-route_page-probability),
     * commerceList(package_name-app_type-api_source-type_code-final_score-time_weight-expose_weight-habit_weight-habit_hour_weight-weight-route_page-algorithm_score),
     * adCard1x2List(package_name-app_type-api_source-type_code-route_page),
     * shortcutList(package_name-service_id-jump_type)]
     *
     * @param eventCode    事件类型
     * @param cardType     card类型
     * @param clickApp     点击的app，可为空
     * @param appListJson  s 中的每段数据,如 commerce等类型对应的数据
     */
    @JvmStatic fun uploadDtData(eventCode: String?, cardType: String, clickApp: String?, appListJson: String) {
        // eventCode is stored even when it is null, while clickApp is added only when present.
        val userInfoMap = ArrayMap<String, String?>()
        // add time_stamp
        userInfoMap["time_stamp"] = System.currentTimeMillis().toString()
        // add eventCode
        userInfoMap["eventCode"] = eventCode
        // add appListJson
        userInfoMap["appList"] = appListJson
        // add cardType
        userInfoMap["cardType"] = cardType
        // add clickApp
        clickApp?.let {
            userInfoMap["clickApp"] = it
        }
        // The full payload, including the app list, is written to the debug log before upload.
        AppLogger.debug(TAG, "uploadDTData,userInfoMap:$userInfoMap")
        // The event name is fixed, and the application instance is passed alongside the map.
        AtomAgentConfig.upload(SdpApplication.instance, "metis_app_suggestion", userInfoMap)
    }

    /**
     * Subclassing TypeToken keeps the generic type Map<String, Number?> available at runtime
     * despite erasure, which Gson needs to deserialise such a map. Number values in it may be
     * null.
     */
    class SwitchMapType : TypeToken<Map<String, Number?>>()
}

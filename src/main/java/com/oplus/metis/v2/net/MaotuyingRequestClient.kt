/*
 * Builds signed recommendation queries for dining rooms, scenic spots and hotels, and stores what
 * comes back as facts. Each request method wraps its arguments in a small params class, signs the
 * JSON of those params through NetManager, and assigns the result to the inherited request
 * property with code 100001, 100002 or 100003. handleResponse maps those codes back to types 1, 2
 * and 3 and passes the "data" JSON to saveRecommendation. saveRecommendation keeps one entry per
 * type in the hasRecommendData list. buildQueryUrl picks production or staging endpoints from a
 * system property.
 */
package com.oplus.metis.v2.net

import androidx.annotation.Keep
import com.oplus.metis.v2.fact.FactManager
import com.oplus.metis.v2.fact.MainFactClient
import com.oplus.metis.v2.net.base.CommonResponseData
import com.oplus.sdp.data.DataObject
import com.oplus.sdp.entity.DataWithParam
import com.oplus.sdp.model.OutboundFact
import com.oplus.sdp.apprecommend2.AppRecommendUtils
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.worker.OntologyUtils
import com.oplus.sdp.push.DataUtil
import com.oplus.sdp.request.BaseRequestClient
import com.oplus.sdp.http.HttpRequest as Request
import com.oplus.sdp.request.RequestBody
import com.google.gson.JsonParser
import java.io.Serializable

class MaotuyingRequestClient : BaseRequestClient() {

    @Keep
    data class QueryHotelParams(var city: String?, var country: String?, var airport: String?) :
        Serializable {
        companion object {
            private const val serialVersionUID = 753849273489237485L
        }
    }

    @Keep
    data class QueryScenicSpotParams(var longitude: Double?, var latitude: Double?) : Serializable {
        companion object {
            private const val serialVersionUID = -849235876493764954L
        }
    }

    /**
     * Same shape as the scenic spot params but a separate type, so each request keeps its own
     * class and serialization id.
     */
    @Keep
    data class QueryDiningRoomParams(var longitude: Double?, var latitude: Double?) : Serializable {
        companion object {
            private const val serialVersionUID = 3249578306547398504L
        }
    }

    /**
     * Every response is logged first. For status 200 the body is parsed as JSON and its "data"
     * member is turned back into text. Request codes 100001, 100002 and 100003 store it as types
     * 1, 2 and 3, and any other code is dropped without a log. An absent or empty data member, a
     * parse error, or any Throwable from saveRecommendation ends in logRequestFailure.
     */
    override fun handleResponse(responseData: CommonResponseData) {
        SceneUtils.updateMetisValue(
            "MaotuyingRequestClient",
            "requestCode is : ${responseData.requestCode} and responseData is $responseData"
        )
        if (responseData.responseCode == 200) {
            try {
                val bodyJsonString =
                    JsonParser.parseString(responseData.responseData).getAsJsonObject().get("data")?.toString()
                if (bodyJsonString.isNullOrEmpty()) {
                    logRequestFailure(responseData.requestCode, "response data is empty")
                    return
                }
                when (responseData.requestCode) {
                    100001 -> saveRecommendation(1, bodyJsonString)
                    100002 -> saveRecommendation(2, bodyJsonString)
                    100003 -> saveRecommendation(3, bodyJsonString)
                }
            } catch (e: Throwable) {
                logRequestFailure(responseData.requestCode, e.message.toString())
            }
        } else {
            // Non-200 responses log the raw body text as the failure reason.
            logRequestFailure(responseData.requestCode, responseData.responseData.toString())
        }
    }

    /**
     * 获取推荐餐厅数据
     *
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun requestDiningRooms(longitude: Double?, latitude: Double?) {
        // 构造请求
        val message = QueryDiningRoomParams(longitude, latitude)
        // If the attestation is null, the null-safe reads below put null for certList, sign and
        // timestamp rather than failing.
        val attestationRequest =
            NetManager
                .createAttestationRequest(AppRecommendUtils.toJson(message))
        val requestData =
            RequestBody(RequestBody.Builder().apply {
                params["certList"] = attestationRequest?.certList
                params["sign"] = attestationRequest?.sign
                params["timestamp"] = attestationRequest?.timestamp
                // The params object itself goes in as message, while the signature was computed
                // over its JSON text.
                params["message"] = message
            }.params)
        // 指定请求码
        request = Request.Builder().apply {
            requestCode = 100001
            url = buildQueryUrl(1)
            body = requestData
        }.build()
    }

    /**
     * 获取推荐景点数据
     *
     * @param longitude 经度
     * @param latitude 纬度
     */
    fun requestScenicSpots(longitude: Double?, latitude: Double?) {
        // 构造请求
        val message = QueryScenicSpotParams(longitude, latitude)
        val attestationRequest =
            NetManager
                .createAttestationRequest(AppRecommendUtils.toJson(message))
        val requestData =
            RequestBody(RequestBody.Builder().apply {
                params["certList"] = attestationRequest?.certList
                params["sign"] = attestationRequest?.sign
                params["timestamp"] = attestationRequest?.timestamp
                params["message"] = message
            }.params)
        // 指定请求码
        request = Request.Builder().apply {
            requestCode = 100002
            url = buildQueryUrl(2)
            body = requestData
        }.build()
    }

    /**
     * 获取推荐酒店数据
     *
     * @param city 城市
     * @param country 国家
     * @param airport 航空站
     */
    fun requestHotels(city: String?, country: String?, airport: String?) {
        // 构造请求
        val message = QueryHotelParams(city, country, airport)
        val attestationRequest =
            NetManager
                .createAttestationRequest(AppRecommendUtils.toJson(message))
        val requestData =
            RequestBody(RequestBody.Builder().apply {
                params["certList"] = attestationRequest?.certList
                params["sign"] = attestationRequest?.sign
                params["timestamp"] = attestationRequest?.timestamp
                params["message"] = message
            }.params)
        // 指定请求码
        request = Request.Builder().apply {
            // 100003 pairs with URL code 3 and stored type 3, matching the same branch in
            // handleResponse.
            requestCode = 100003
            url = buildQueryUrl(3)
            body = requestData
        }.build()
    }

    /**
     * Resolved on the first saveRecommendation call, not when the client is constructed.
     */
    private val mainFactClient: MainFactClient by lazy {
        FactManager.getInstance().mainFactClient
    }

    /**
     * Replaces rather than appends: entries with the same type are removed before the new one is
     * added. For example, a list holding types 1 and 3, saved again with type 3, ends as the old
     * type 1 plus the new type 3. The whole list is written back on a fresh OutboundFact, which is
     * created when no individual is found, and fire() is called last.
     */
    fun saveRecommendation(type: Int, data: String?): Unit =
        with(mainFactClient.getOutboundServicesDao()) {
            val existingAllList =
                getOutboundIndividual()?.let { OntologyUtils.listObjectTypeObject<DataObject>(it, "hasRecommendData") }
                    ?: mutableListOf()
            // Any element that is not a DataWithParam throws ClassCastException here, which
            // handleResponse catches and logs.
            existingAllList.removeIf { (it as DataWithParam<*>).type == type }
            existingAllList.add(DataWithParam<String>().apply {
                this.type = type
                this.data = data
            })
            val servicesIndividual = OutboundFact().apply {
                hasRecommendData = existingAllList
            }
            val outboundServicesIndividual = getOutboundIndividual()
            if (outboundServicesIndividual == null) {
                createFact("OutboundServicesIndividual", servicesIndividual)
            }
            updateFact(outboundServicesIndividual, servicesIndividual)
            fire()
        }

    companion object {
        @JvmStatic
        fun logRequestFailure(requestCode: Int, reason: String) {
            SceneUtils.updateMetisValue(
                "MaotuyingRequestClient",
                "request $requestCode failed, fail reason $reason"
            )
        }

        /**
         * 根据请求码获取url地址
         *
         * @param requestCode 请求类型：1 餐厅，2 景点，3 酒店
         * @return 返回对应的url，默认是空
         */
        @JvmStatic
        fun buildQueryUrl(requestCode: Int): String {
            // Staging is chosen only when debug.metis.collect is set and contains "test" in any
            // letter case. For example, "MyTest" selects staging, while an unset value or
            // "release" selects production. Codes outside 1 to 3 return an empty string.
            val metisCollect = DataUtil.getSystemProperty("debug.metis.collect")
            val boolean = !(metisCollect != null && metisCollect.contains("test", true))
            return when (requestCode) {
                1 -> {
                    if (boolean) {
                        "https://api-prod.example/v1/thirdParty/maotuying/queryFeaturedDiningRoom"
                    } else {
                        "https://api-staging.example/v1/thirdParty/maotuying/queryFeaturedDiningRoom"
                    }
                }

                2 -> {
                    if (boolean) {
                        "https://api-prod.example/v1/thirdParty/maotuying/queryFeaturedScenicSpot"
                    } else {
                        "https://api-staging.example/v1/thirdParty/maotuying/queryFeaturedScenicSpot"
                    }
                }

                3 -> {
                    if (boolean) {
                        "https://api-prod.example/v1/thirdParty/maotuying/queryFeaturedHotel"
                    } else {
                        "https://api-staging.example/v1/thirdParty/maotuying/queryFeaturedHotel"
                    }
                }

                else -> ""
            }
        }
    }
}

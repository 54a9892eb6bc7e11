package com.oplus.sdp.baidu

import android.content.Context
import com.google.gson.JsonParser
import com.oplus.metis.v2.net.baidu.OutEvent
import com.oplus.metis.v2.net.baidu.Params
import com.oplus.metis.v2.net.baidu.RouteData
import com.oplus.metis.v2.util.AppConfigUtil
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.database.CollectorTask
import com.oplus.sdp.executor.TaskExecutor
import com.oplus.sdp.log2.SceneUtils

/**
 * Route request (message 3000): asks the Baidu driving direction API for the route between two
 * points (CollectorTask kind 11 sends it) and turns the answer into a RouteData record for the
 * destination, with the route's duration.
 */
class BaiduRequest {
    var ak: String? = null
    var requestType: Int? = null
    var destinationType: String? = null
    var destinationName: String? = null

    /**
     * points holds origin lat, origin lng, destination lat, destination lng; mode 0 asks the lite
     * endpoint.
     */
    fun route(context: Context, destinationType: String?, destinationName: String?, mode: Int, points: FloatArray) {
        this.destinationType = destinationType
        this.destinationName = destinationName
        this.requestType = mode
        this.ak = AppConfigUtil.loadApplicationConfiguration().getBaiDuAk()
        TaskExecutor.execute(CollectorTask(11, this, points))
    }

    /**
     * result is the API's JSON answer; status 0 carries result.routes, whose first route's
     * duration (seconds) is kept.
     */
    fun handleResponse(result: String?) {
        try {
            val root = JsonParser.parseString(result).asJsonObject
            val status = root.get("status")?.asInt ?: -1
            val routes = root.getAsJsonObject("result")?.getAsJsonArray("routes")
            if (status != 0 || routes == null || routes.size() == 0) {
                SceneUtils.queryMetisValue("BaiduRequestTools", "no route, status:$status")
                return
            }
            val params = Params()
            params.destinationType = destinationType
            params.destinationName = destinationName
            params.duration = routes[0].asJsonObject.get("duration")?.asInt ?: 0
            val outEvent = OutEvent()
            outEvent.event = "route"
            outEvent.eventCode = requestType
            outEvent.params = params
            val routeData = RouteData()
            routeData.outerEvent = outEvent
            routeData.timestamp = System.currentTimeMillis()
            SceneUtils.queryMetisValue("BaiduRequestTools", "route:${CloseUtils.toJsonString(routeData)}")
        } catch (e: Exception) {
            SceneUtils.queryMetisValue("BaiduRequestTools", "handleResponse error:${e.message}")
        }
    }

    suspend fun onRequestFailed(code: Int?) {
        SceneUtils.queryMetisValue("BaiduRequestTools", "request failed, requestType:$code")
    }
}

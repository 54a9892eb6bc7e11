/*
 * Receives cross-process requests through a Messenger whose Handler dispatches on msg.what to the
 * matching request tool. Every incoming message overwrites replyMessenger with its replyTo, which
 * the ping reply and RegTimeClient then use. Each code is checked in its own if block, and since
 * the codes all differ, one message triggers at most one branch. Unknown codes are only logged.
 * Bundle values are read by fixed keys and handed on as they are.
 */
package com.oplus.sdp.messenger2

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.Messenger
import android.os.RemoteException
import com.oplus.metis.v2.net.activationtimestamp.RegTimeClient
import com.oplus.metis.v2.net.attractions.AttractionsTools
import com.oplus.metis.v2.net.game.GameTool
import com.oplus.metis.v2.net.member.MemberRequestTool
import com.oplus.metis.v2.net.recommendapp.RecommendAppTool
import com.oplus.metis.v2.net.redbook.RedBookRequestTool
import com.oplus.metis.v2.net.sanmaoyou.SanMaoTools
import com.oplus.sdp.alipay.QueryTool
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.meituan.MeiTuanRequestTool as CardRequest
import com.oplus.sdp.familyguard.FamilyGuardRequestTool
import com.oplus.sdp.http.HttpRequest
import com.oplus.sdp.http.HttpRequestDispatcher
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.baidu.BaiduRequest
import com.oplus.sdp.express.ExpressRequestTool
import com.oplus.sdp.store.DuidStore

object MessengerHub {
    @JvmStatic
    var replyMessenger: Messenger? = null

    @JvmField
    val messenger = Messenger(object : Handler(Looper.myLooper()!!) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            replyMessenger = msg.replyTo
            val what = msg.what
            val data = msg.data
            SceneUtils.queryMetisValue("MessengerInstance", "receive what:$what")
            // Ping: answers with an empty message of what 1010 through replyMessenger, and does
            // nothing when no reply target was given.
            if (what == 1000) {
                val message = Message.obtain(null, 1010)
                try {
                    replyMessenger?.send(message)
                } catch (e: RemoteException) {
                    SceneUtils.updateMetisValue("MessengerInstance", "RemoteException occur!")
                }
            }
            //Cardui业务
            if (what == 2000) {
                // Both strings are passed on as read, so a missing key reaches send as null.
                val cardId = data.getString("cardId")
                val dataParams = data.getString("DATA_PARAMS")
                CardRequest(SdpApplication.appContext).send(cardId, dataParams)
            }
            // route request
            if (what == 3000) {
                val mode = data.getInt("routeType")
                val destinationType = data.getString("destinationType")
                val destinationName = data.getString("destinationName")
                // Coordinates default to 0f when absent and are packed as origin lat, origin lng,
                // destination lat, destination lng; routeType defaults to 0.
                val points = floatArrayOf(
                    data.getFloat("originLat", 0f),
                    data.getFloat("originLng", 0f),
                    data.getFloat("destinationLat", 0f),
                    data.getFloat("destinationLng", 0f)
                )
                BaiduRequest().route(
                    SdpApplication.appContext,
                    destinationType, destinationName, mode, points
                )
            }
            if (what == 4000) {
                // Uses the replyMessenger just stored from this same message.
                RegTimeClient(replyMessenger).requestRegTime()
            }
            // 辖区号
            if (what == 5000) {
                val city = data.getString("city")
                val district = data.getString("district")
                val community = data.getString("community")
                // The !! means a bundle missing any of the three keys throws here, inside
                // handleMessage.
                ExpressRequestTool.update(city!!, district!!, community!!)
            }

            //家庭守护
            if (what == 6000) {
                val userId = data.getString("userId")
                // Same rule: a missing userId throws here.
                FamilyGuardRequestTool.queryFamilyGuard(userId!!)
            }

            // MemberRequestTool 事件上报sendMsg
            if (what == 7000) {
                // Fields in this and the following tool branches are handed on without null
                // checks; only one of them is logged.
                val eventInfo = data.getString("eventInfo")
                val sendMsg = data.getString("messageId")
                SceneUtils.queryMetisValue("MessengerInstance", "eventInfo:$eventInfo")
                MemberRequestTool.sendEvent(eventInfo, sendMsg)
            }

            // AttractionsTools poiId转换请求
            if (what == 8000) {
                val poiId = data.getString("poiId")
                val serviceProvider = data.getString("serviceProvider")
                SceneUtils.queryMetisValue("MessengerInstance", "poiId:$poiId")
                AttractionsTools.transformPoiId(poiId, serviceProvider)
            }

            // 三毛游旅游请求
            if (what == 10000) {
                val scenicId = data.getString("scenicId")
                val scenicName = data.getString("scenicName")
                val sanMaoCityName = data.getString("sanMaoCityName")
                val orderNo = data.getString("orderNo")
                SceneUtils.queryMetisValue("MessengerInstance", "scenicName:$scenicName")
                SanMaoTools.queryScenicOrder(scenicId, scenicName, sanMaoCityName, orderNo)
            }
            if (what == 10200) {
                // A missing reg_time arrives as -1.
                val regTime = data.getLong("reg_time", -1L)
                val model = data.getString("model")
                GameTool.queryNewMachineGameData(regTime, model)
            }

            if (what == 10300) {
                val modelName = data.getString("modelName")
                // modelName may be null and is passed on as it is.
                RecommendAppTool.queryActivityConfig(modelName)
            }

            // red book 数据请求
            if (what == 9000) {
                val province = data.getString("red_book_province")
                val city = data.getString("red_book_city")
                val district = data.getString("red_book_administrativeDistrict")
                SceneUtils.queryMetisValue("MessengerInstance", "city:$city")
                RedBookRequestTool.queryFeaturedPoi(province, city, district)
            }

            if (what == 999997) {
                // A missing value gives null, and the non-null cast to HttpRequest then throws.
                val request = data.getSerializable(
                    "key_request_client", HttpRequest::class.java
                ) as HttpRequest
                HttpRequestDispatcher.dispatch(request)
            }

            // 设备唯一id
            if (what == 11000) {
                val duid = data.getString("duid")
                // A null duid is skipped instead of being saved.
                duid?.let {
                    DuidStore.getInstance().save(it)
                }
            }
            if (what == 1024) {
                val subject = data.getString("subject")
                // QueryTool is only called for a non-null subject.
                subject?.let {
                    QueryTool.getQueryData(it)
                }

            }
        }
    })
}

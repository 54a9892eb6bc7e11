package com.oplus.metis.v2.net.sanmaoyou

import com.google.gson.JsonParser
import com.oplus.metis.v2.net.NetManager
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.log2.SceneUtils
import com.oplus.sdp.logging.AppLogger
import com.oplus.sdp.messenger.SendMessengerTask
import com.oplus.sdp.push.DataUtil
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Network helper for SanMaoYou scenic orders, like AttractionsTools: the result goes back through
 * SendMessengerTask, 10010 with the data on success, 10020 with an empty string on any failure.
 */
object SanMaoTools {
    private const val TAG = "SanMaoTools"

    private val errorHandler = CoroutineExceptionHandler { _, exception ->
        SceneUtils.updateMetisValue(TAG, "exception:  ${exception.message}")
    }

    @JvmStatic
    fun sendMessage(what: Int, json: String, scenicId: String?, orderNo: String?) {
        SceneUtils.queryMetisValue(TAG, "sendMessenger what:$what")
        CoroutineScope(Dispatchers.Main + errorHandler).launch {
            SendMessengerTask(what, json, scenicId ?: "", orderNo).sendMessenger()
        }
    }

    @JvmStatic
    fun queryScenicOrder(scenicId: String?, scenicName: String?, sanMaoCityName: String?, orderNo: String?) {
        val queryGuideMessage = SanMaoYouMessage.QueryGuideMessage(scenicId, scenicName)
        queryGuideMessage.cityName = sanMaoCityName
        // The value stored under "auth" is sent as the register token.
        queryGuideMessage.registerToken = AppLogger.getString(SdpApplication.instance, "auth")
        val messageJson = CloseUtils.toJsonString(queryGuideMessage)
        SceneUtils.queryMetisValue(TAG, "message:$scenicId")
        // Null on attestation failure; the message is then posted without certList, timestamp and sign.
        val request = NetManager.createAttestationRequest(messageJson)
        val sanMaoYouMessage = SanMaoYouMessage(request?.certList)
        sanMaoYouMessage.message = queryGuideMessage
        sanMaoYouMessage.timestamp = request?.timestamp
        sanMaoYouMessage.sign = request?.sign
        var url = "https://api.service.example/v1/scenic/queryScenicOrder"
        val collectProperty = DataUtil.getSystemProperty("debug.metis.collect")
        // test endpoint when the debug property contains "test"
        if (collectProperty != null && collectProperty.equals("test", true)) {
            url = "https://test-api.service.example/v1/scenic/queryScenicOrder"
        }
        NetManager.postRequest(url, CloseUtils.toJsonString(sanMaoYouMessage), object : NetManager.ResponseCallback {
            override fun onSuccess(responseCode: Int, responseData: String?) {
                val data = JsonParser.parseString(responseData).asJsonObject.get("data")
                val dataJson = if (data == null || data.isJsonNull) null else data.toString()
                if (dataJson.isNullOrEmpty()) {
                    sendMessage(10020, "", scenicId, orderNo)
                } else {
                    sendMessage(10010, dataJson, scenicId, orderNo)
                }
            }

            override fun onFailure(responseCode: Int, responseData: String?) {
                sendMessage(10020, "", scenicId, orderNo)
            }
        })
    }
}

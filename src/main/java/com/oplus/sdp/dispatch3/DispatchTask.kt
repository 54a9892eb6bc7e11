/*
 * Runs one of several unrelated jobs, chosen by kind, on whatever thread executes the Runnable,
 * reading its arguments from four untyped slots. Kind 1 forwards removed and added scene intents
 * to the sort manager in batches. Kind 2 posts an address to a POI endpoint and reports the
 * outcome through a response coroutine. Kind 3 relays scene entry or exit events, and kind 0 and
 * every other value pass their arguments to outside calls. Kind 2 shares a success flag on
 * ExpressRequestTool across runs, and that flag decides whether a failure schedules a retry.
 */
package com.oplus.sdp.dispatch3

import android.content.Context
import com.heytap.nearx.tangramconfig.kit.callback.IpcCallback
import com.heytap.nearx.tangramconfig.kit.client.KitProxy
import com.oplus.contextaware.base.pantanal.intent.bean.PantanalIntent
import com.oplus.contextaware.sort.SortAlgorithmManager
import com.oplus.metis.v2.scene.SceneEventNotifier
import com.oplus.metis.v2.thirdparty.metis.DeliveryState
import com.oplus.pantaconnect.sdk.RequestScope
import com.oplus.pantaconnect.sdk.connectionservice.net.NetworkConfigurationClientsImpl
import com.oplus.pantaconnect.sdk.connectionservice.net.WifiConfigOptions
import com.oplus.sdp.aibrief.SortCommonUtil
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.logging.AppLogger
import com.oplus.sdp.crypto.CloseUtils
import com.oplus.sdp.crypto.Logger2
import com.oplus.sdp.crypto.TaskScheduler
import com.oplus.sdp.database.DispatchRunnable
import com.oplus.sdp.express.ExpressRequestTool
import com.oplus.sdp.express.HandlerResponseCoroutine
import com.oplus.sdp.intent.IntentDispatchManager
import com.oplus.sdp.log2.SceneUtils
import com.oplus.utrace.sdk.CompletionType
import com.oplus.utrace.sdk.UTrace
import com.oplus.utrace.sdk.UTraceContext
import java.io.IOException
import java.io.Serializable
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.CompletableFuture
import kotlin.jvm.internal.Ref

/**
 * Runnable whose work is chosen by [kind]; the other values are the arguments of that work.
 */
@Suppress("UNCHECKED_CAST")
class DispatchTask(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : Runnable {

    /**
     * Takes the arguments in the order third, first, second, fourth and stores each in the
     * property of the same name. So DispatchTask(city, district, community, poiRef, 2) fills third
     * with the city, exactly where kind 2 reads it.
     */
    constructor(third: String?, first: Any?, second: String?, fourth: Serializable?, kind: Int) :
            this(first, second, third, fourth, kind)

    override fun run() {
        // Each branch casts the slots to the types it expects, so a kind paired with the wrong
        // arguments fails with ClassCastException inside run.
        when (kind) {
            0 -> {
                // Kind 0 passes the proxy, Context, String and callback straight through without
                // further work.
                KitProxy.c(first as KitProxy, second as Context, third as String, fourth as IpcCallback<*>)
            }

            1 -> {
                val removeIntents = first as List<PantanalIntent?>
                val manager = second as IntentDispatchManager
                val traceContext = third as UTraceContext?
                val addIntents = fourth as List<PantanalIntent?>
                // Removals are sent only when the list is non-empty and batch removal is enabled.
                // Additions below are handled on their own, so they still go out when removal is
                // skipped.
                if (removeIntents.size > 0 && SortCommonUtil.isBatchRemoveEnabled()) {
                    SceneUtils.printLog(
                        "IntentDispatchManager",
                        "Send pantanal intent in batch, remove size=${removeIntents.size}"
                    )
                    // With no sort manager, nothing is sent for removals and the trace context is
                    // left open.
                    val sortManager: SortAlgorithmManager? = manager.sortManager()
                    if (sortManager != null) {
                        if (removeIntents.isEmpty()) {
                            Logger2.log(
                                "SortAlgorithmManager.SendMsg",
                                "sortForBatchRemoveIntentChange : pantanalIntent is invalid"
                            )
                            if (traceContext != null) {
                                UTrace.end(traceContext, CompletionType.COMPLETE)
                            }
                        } else {
                            // each intent is cached under a unique key and only the keys are sent
                            val keys = ArrayList<String>()
                            for (intent in removeIntents) {
                                if (intent != null) {
                                    // Keys come from System.nanoTime and null entries are skipped,
                                    // so three intents with one null give two cache entries and
                                    // two keys. Only the key list travels in the batch message.
                                    val key = System.nanoTime().toString()
                                    SortCommonUtil.intentCache.put(key, intent)
                                    keys.add(key)
                                }
                            }
                            sortManager.sendBatchMessage(15, "msg_data_batch_scene_intent", keys, traceContext)
                        }
                    }
                }
                if (addIntents.size > 0) {
                    SceneUtils.printLog(
                        "IntentDispatchManager",
                        "Send pantanal intent in batch, add size=${addIntents.size}"
                    )
                    val sortManager: SortAlgorithmManager? = manager.sortManager()
                    // Added intents go to sortForBatchIntentChange as one list; a null manager
                    // skips them silently.
                    sortManager?.sortForBatchIntentChange(addIntents, traceContext)
                }
            }

            // Slot mapping for kind 2: third is the city, first the district, second the
            // community, and fourth a reference that receives the POI string for the caller to
            // read after run returns.
            2 -> {
                val city = third as String
                val district = first as String
                val community = second as String
                val poi = fourth as Ref.ObjectRef<String>

                // The stored auth value is sent as the token request header below.
                val token = AppLogger.getString(SdpApplication.appContext, "auth")

                //服务接口
                val entity = URL("https://api.example/perception/v1/gateway/poi")

                val conn = entity.openConnection() as HttpURLConnection
                //发送post请求必须设置如下两行
                // 设置是否向httpUrlConnection输出，因为这个是post请求，参数要放在http正文内，因此需要设为true
                conn.doOutput = true
                // 设置是否从httpUrlConnection读入
                conn.doInput = true
                // 设置请求方法为post
                conn.requestMethod = "POST"
                // post请求缓存设为false
                conn.useCaches = false
                // 设置该HttpURLConnection实例是否自动执行重定向
                conn.instanceFollowRedirects = true
                // Connecting may take up to 10000 ms, that is ten seconds.
                conn.connectTimeout = 10000
                // 设置以指定的名称和值来设置该httpUrlConnection实例请求的共用属性
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                conn.setRequestProperty("X-Oppo-Token", token)
                // Any IOException while connecting, writing or reading the status becomes code -1,
                // which then takes the failure path below like any non-200 status.
                val code = try {
                    // 连接,从上述至此的配置必须要在connect之前完成
                    conn.connect()
                    val dataOutputStream = conn.outputStream
                    val address = DeliveryState.Address()
                    address.city = city
                    address.district = district
                    address.community = community

                    // The request body is the JSON form of an Address holding only city, district
                    // and community.
                    val jsonParam = CloseUtils.toJson(address)
                    SceneUtils.queryMetisValue("ExpressRequestTool", "jsonParam:$jsonParam")
                    val buffer = jsonParam.toByteArray(StandardCharsets.UTF_8)

                    dataOutputStream.write(buffer)
                    dataOutputStream.flush()
                    dataOutputStream.close()

                    // Reading responseCode completes the request after the body stream has been
                    // closed.
                    val responseCode = conn.responseCode
                    SceneUtils.queryMetisValue(
                        "ExpressRequestTool",
                        "code:$responseCode responseMessage:${conn.responseMessage}"
                    )
                    responseCode
                } catch (e: IOException) {
                    SceneUtils.queryMetisValue("ExpressRequestTool", "request failed:${e.message}")
                    -1
                }
                if (code == HttpURLConnection.HTTP_OK) {
                    // Recording success lets the next failure schedule one delayed retry.
                    ExpressRequestTool.lastSucceeded = true
                    val input = conn.inputStream
                    val bytes = input.readBytes()
                    var strData = String(bytes, StandardCharsets.UTF_8)
                    SceneUtils.queryMetisValue("ExpressRequestTool", "strData:$strData")
                    // A body without a leading brace gets one prepended before parsing, so
                    // "data":"x"} becomes {"data":"x"}.
                    if (!strData.startsWith("{", false)) {
                        strData = "{$strData"
                    }
                    SceneUtils.queryMetisValue("ExpressRequestTool", "requestData:$strData")
                    // The data field is read as a string and written into the caller's reference
                    // whether or not it passes the check below.
                    poi.element = com.google.gson.JsonParser.parseString(strData).getAsJsonObject().get("data").getAsString()

                    //如果返回的数据是有效的
                    if (!poi.element.contains("{")) {
                        // A value with no brace is delivered with code 5010, while one containing
                        // a brace is only logged.
                        SceneUtils.queryMetisValue("ExpressRequestTool", "requestData poi:${poi.element}")
                        //传递数据
                        //只在POI查询成功后触发
                        kotlinx.coroutines.runBlocking { HandlerResponseCoroutine(5010, poi.element).run() }
                    } else {
                        SceneUtils.queryMetisValue("ExpressRequestTool", "invalid poi:${poi.element}")
                    }
                } else {
                    // DispatchRunnable kind 4 with the same address is scheduled 300000 ms (five
                    // minutes) later, but only when the previous run succeeded. The flag is
                    // cleared just below, so a run of consecutive failures schedules a single
                    // retry.
                    if (ExpressRequestTool.lastSucceeded) {
                        TaskScheduler.getInstance().schedule(
                            DispatchRunnable(
                                4,
                                city,
                                district,
                                community
                            ), 5 * 60 * 1000L
                        )
                    }

                    ExpressRequestTool.lastSucceeded = false

                    // Every failure, including code -1, reports 5020 with an empty payload.
                    // runBlocking holds this thread until the handler finishes, as the success
                    // call does.
                    kotlinx.coroutines.runBlocking { HandlerResponseCoroutine(5020, "").run() }
                }
            }

            3 -> {
                // Kind 3 reads the event name from third, and names other than onEntry and onExit
                // do nothing. For either event, first, second and fourth are cast to Long, String
                // and Boolean.
                val eventName = third as String
                when (eventName) {
                    "onEntry" -> SceneEventNotifier.onEntry(first as Long, second as String, fourth as Boolean)
                    "onExit" -> SceneEventNotifier.onExit(first as Long, second as String, fourth as Boolean)
                }
            }

            else -> {
                // Any kind other than 0 to 3, including negative values, forwards its four values
                // here.
                NetworkConfigurationClientsImpl.e(
                    first as RequestScope,
                    second as NetworkConfigurationClientsImpl,
                    third as WifiConfigOptions,
                    fourth as CompletableFuture<Any?>
                )
            }
        }
    }
}

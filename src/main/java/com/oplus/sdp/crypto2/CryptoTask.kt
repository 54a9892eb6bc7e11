/*
 * Packs one of four background jobs into a Runnable, chosen by kind: refreshing a business
 * certificate, running an individual evaluation, posting a JSON HTTP request, or running a
 * Callable on a Handler. Each constructor fills the untyped slots first, second and third, and run
 * casts them back according to kind. The slot order must therefore match what the matching branch
 * expects; a mismatch fails with ClassCastException when run executes.
 */
package com.oplus.sdp.crypto2

import android.content.Context
import android.os.Handler
import com.allawn.cryptography.exception.BizDataNotFoundException
import com.allawn.cryptography.exception.InvalidArgumentException
import com.oplus.metis.v2.net.NetManager
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.callback2.CompletionCallback
import com.oplus.sdp.record.BizCert
import com.oplus.sdp.certsync.CertDownloader
import com.oplus.sdp.dispatch.MiscUtils
import com.oplus.sdp.dispatch.ValueUtils
import com.oplus.sdp.evaluation.IndividualEvaluator
import com.oplus.sdp.crypto.Logger2 as AppLog
import com.oplus.sdp.log2.SceneUtils
import org.apache.jena.ontology.Individual
import com.oplus.utrace.utils.runCallableOnHandler
import org.json.JSONException
import java.net.HttpURLConnection
import java.net.URL
import java.nio.charset.StandardCharsets
import java.util.concurrent.Callable
import java.util.concurrent.CompletableFuture

class CryptoTask : Runnable {

    /**
     * The meaning of each payload slot depends on kind. For example, for kind 2, first holds the
     * request body, second the callback and third the URL.
     */
    @JvmField
    val first: Any?
    @JvmField
    val second: Any?
    @JvmField
    val third: Any?
    @JvmField
    val kind: Int

    /**
     * 通用构造：kind 为 0 时检查并更新业务证书，默认分支在 Handler 上执行 Callable
     */
    constructor(kind: Int, first: Any?, second: Any?, third: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
    }

    override fun run() {
        when (kind) {
            0 -> {
                val sceneManager = first as SceneManager
                val bizCard = second as CertDownloader
                val bizId = third as String
                val svcCert = BizCert(bizId, null)

                try {
                    val code = bizCard.download(svcCert)
                    // An interrupted thread skips applying even a successful download, so the
                    // stored certificate stays unchanged.
                    if (Thread.currentThread().isInterrupted) {
                        AppLog.warn("CryptoCore", "checkBizCert current thread is interrupted while upgrading $bizId certificate.")
                    } else if (code == 200) {
                        sceneManager.certStore.getCert(bizId).applyCert(svcCert)
                    }
                } catch (e: BizDataNotFoundException) {
                    AppLog.error("CryptoCore", "checkBizCert download $bizId certificate error. $e")
                } catch (e: InvalidArgumentException) {
                    AppLog.error("CryptoCore", "checkBizCert download $bizId certificate error. $e")
                } catch (e: JSONException) {
                    AppLog.error("CryptoCore", "checkBizCert download $bizId certificate error. $e")
                }
            }
            1 -> {
                IndividualEvaluator.evaluate(first as Individual, third as String, second as CompletionCallback)
            }
            2 -> {
                // These casts sit outside the try, so a wrong payload type throws from run instead
                // of reaching the callback.
                val urlStr = third as String
                val request = first as String
                val callback = second as NetManager.ResponseCallback?
                try {
                    val context: Context = SdpApplication.appContext
                    // Mode 0 is MODE_PRIVATE. A missing token falls back to the string "-1", which
                    // is still sent as the auth header.
                    val prefs = context.getSharedPreferences("id-values", 0)
                    val authToken = prefs.getString("sstk", "-1")
                    SceneUtils.logDebug("HttpManagerUtils", "urlStr: $urlStr")
                    val path = URL(urlStr)
                    val connection: HttpURLConnection = path.openConnection() as HttpURLConnection
                    connection.setDoOutput(true)
                    connection.setDoInput(true)
                    connection.setRequestMethod("POST")
                    connection.setUseCaches(false)
                    connection.setInstanceFollowRedirects(true)
                    connection.setConnectTimeout(10000)
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8")
                    connection.setRequestProperty("x-metis-uauth", authToken)
                    connection.connect()
                    val ips = connection.getOutputStream()
                    ips.write(request.toByteArray(StandardCharsets.UTF_8))
                    ips.flush()
                    ips.close()
                    val code = connection.getResponseCode()
                    val msg = connection.getResponseMessage()
                    SceneUtils.logDebug("HttpManagerUtils", "code:$code" + " responseMessage:$msg")
                    // On 200 the whole body is read and decoded as UTF-8 before onSuccess is
                    // called. Any other code passes the server's status message to onFailure. A
                    // null callback simply drops the result.
                    if (code == 200) {
                        val utf = String(connection.getInputStream().readBytes(), StandardCharsets.UTF_8)
                        SceneUtils.logDebug("HttpManagerUtils", "responseData:$utf")
                        callback?.onSuccess(code, utf)
                    } else {
                        callback?.onFailure(code, msg)
                    }
                } catch (e: Throwable) {
                    // On any thrown error, the callback gets onFailure with code -1 and the error text.
                    SceneUtils.logError("HttpManagerUtils", MiscUtils.appendErrorMessage(e, ValueUtils.newStringBuilder("sendHttpRequest error: ")))
                    callback?.onFailure(-1, e.toString())
                }
            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so the general constructor given such
                // a kind must supply a Handler, a CompletableFuture and a Callable, in that order.
                @Suppress("UNCHECKED_CAST")
                runCallableOnHandler(first as Handler, second as CompletableFuture<Any?>, third as Callable<out Any>)
            }
        }
    }

    /**
     * Puts the callback in second and realTime in third, matching the argument order the kind 1
     * branch passes to IndividualEvaluator.evaluate.
     */
    constructor(individual: Individual, realTime: String, callback: CompletionCallback) {
        this.kind = 1
        this.first = individual
        this.second = callback
        this.third = realTime
    }

    /**
     * HTTP 请求任务
     */
    constructor(urlStr: String, request: String, callback: NetManager.ResponseCallback?) {
        // The URL goes in third and the body in first, which is the order the kind 2 branch reads
        // them back.
        this.kind = 2
        this.first = request
        this.second = callback
        this.third = urlStr
    }

}

/*
 * Fetches a JSON document for a subject over HTTP on an IO coroutine and reports the result to the
 * messenger held by MessengerHub. getQueryData checks the subject, resets the shared retry
 * counter, picks a test or production location from a system property, and calls downloadJson,
 * whose retries recurse while holding the object lock. The text it returns goes to sendMessenger,
 * which posts code 1025 with the text, or 1026 when nothing was downloaded. retryCount is shared
 * by the whole object, so it has to be reset before each download run.
 */
package com.oplus.sdp.alipay

import android.os.Bundle
import android.os.Message
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.push.DataUtil
import com.oplus.sdp.messenger2.MessengerHub
import com.oplus.sdp.log2.SceneUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object QueryTool {

    /**
     * Counts downloadJson attempts across its recursive retries and only goes back to 0 in
     * getQueryData.
     */
    @JvmField
    var retryCount = 0

    @JvmField
    val queryDir = SdpApplication.instance.filesDir.toString() + "/query/"

    /**
     * Records exceptions thrown in sendMessenger coroutines through SceneUtils instead of letting
     * them reach the main thread.
     */
    @JvmField
    val exceptionHandler: CoroutineExceptionHandler =
        object : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                SceneUtils.updateMetisValue("QueryTool", "exception:  $exception")
            }
        }

    /**
     * The message is built and sent after a 1500 ms wait on Main; resultData may be null and is
     * stored as such under the key "resultData".
     */
    @JvmStatic
    fun sendMessenger(what: Int, resultData: String?) {
        SceneUtils.queryMetisInt("QueryTool", "sendMessenger what:" + what + "  resultData:" + resultData)
        CoroutineScope(Dispatchers.Main + exceptionHandler).launch {
            delay(1500)
            val msg = Message.obtain(null, what)
            // Read after the delay, so if no messenger is registered at that moment the message is
            // silently dropped.
            val replyMessenger = MessengerHub.replyMessenger
            val data = Bundle()
            data.putString("resultData", resultData)
            msg.data = data
            replyMessenger?.send(msg)
        }
    }

    /**
     * Holds the object lock, so one download runs at a time; the recursive retry re-enters the
     * same lock.
     */
    @Synchronized
    fun downloadJson(urlStr: String): String? {
        SceneUtils.queryMetisInt("QueryTool", "urlStr = $urlStr")
        var connection: HttpURLConnection? = null
        try {
            val url = URL(urlStr)
            // Keeps the text after the last slash, so ".../abc.json" gives "abc.json"; it is only
            // logged.
            val fileName = urlStr.substring(urlStr.lastIndexOf("/") + 1)
            connection = url.openConnection() as HttpURLConnection
            connection.doInput = true
            connection.connect()
            val code = connection.responseCode
            SceneUtils.queryMetisValue("QueryTool", "downloadJsonFile code:$code")
            // Incremented before the status is checked: a first failure makes it 1, failures at
            // counts 1–4 retry, and the fifth only logs.
            retryCount++
            // Failed responses are retried after one second, up to five attempts in total
            when {
                code == HttpURLConnection.HTTP_OK -> {
                    // use closes the stream even if reading throws; decoding as UTF-8 only after
                    // all 1024-byte chunks are joined keeps multi-byte characters split between
                    // chunks intact.
                    val data = connection.inputStream.use { input ->
                        SceneUtils.queryMetisValue("QueryTool", "downloadJsonFile fileName:$fileName")
                        val path = File(queryDir)
                        if (!path.exists()) {
                            path.mkdir()
                        }
                        val output = ByteArrayOutputStream()
                        val buffer = ByteArray(1024)
                        var readCount: Int
                        while (input.read(buffer).also { readCount = it } != -1) {
                            output.write(buffer, 0, readCount)
                        }
                        val text = String(output.toByteArray(), Charsets.UTF_8)
                        output.close()
                        text
                    }
                    connection.disconnect()
                    return data
                }
                retryCount < 5 -> {
                    // The next attempt runs on this same worker thread after a one-second wait,
                    // and its result is returned to the caller.
                    connection.disconnect()
                    Thread.sleep(1000)
                    return downloadJson(urlStr)
                }
                retryCount == 5 -> {
                    SceneUtils.queryMetisStatus("QueryTool", "downloadJsonFile fail:$retryCount")
                }
            }
            connection.disconnect()
            return null
        } catch (e: IOException) {
            SceneUtils.updateMetisValue("QueryTool", "downloadJsonFile fail:$e")
            connection?.disconnect()
            return null
        } catch (e: Throwable) {
            connection?.disconnect()
            throw e
        }
    }

    @Synchronized
    fun getQueryData(subject: String?) {
        CoroutineScope(Dispatchers.IO).launch {
            if (subject == null || subject.length == 0) {
                SceneUtils.queryMetisInt("QueryTool", "getQueryData, subject is null or empty")
                return@launch
            }
            retryCount = 0
            // The "test" value of this property selects the test location instead of production
            val proxyUsop = DataUtil.getSystemProperty("debug.metis.collect")
            val jsonStr = downloadJson(
                if (proxyUsop != null && proxyUsop.equals("test", true)) {
                    "https://static.cdn.example/agent/test/" + subject + ".json"
                } else {
                    "https://static.cdn.example/agent/prod/" + subject + ".json"
                }
            )
            SceneUtils.queryMetisInt("QueryTool", "getQueryData, downloadJsonFile: $jsonStr")
            // Null and empty text both count as failure; any non-empty body, valid JSON or not, is
            // sent with 1025.
            if (jsonStr == null || jsonStr.length == 0) {
                sendMessenger(1026, jsonStr)
            } else {
                sendMessenger(1025, jsonStr)
            }
        }
    }
}

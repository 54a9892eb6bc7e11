package com.oplus.pantaconnect.sdk.ipc

import android.os.Bundle
import com.oplus.pantaconnect.sdk.RequestScope
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.SealedResult

/**
 * Requests to the device connection service (scope, method path, an optional string argument and
 * message bytes). The service is not reachable from this app: a blocking request answers with a
 * NOT_AVAILABLE SealedResult, and a request with a callback gets no answer.
 */
object AppIpc {
    private fun notAvailable(path: String): ByteArray =
        SealedResult.newBuilder()
            .setResultCode(ResultCode.NOT_AVAILABLE)
            .setErrorCode(ResultCode.NOT_AVAILABLE)
            .setMessage("connection service not available: $path")
            .build()
            .toByteArray()

    @JvmStatic
    fun remoteRequest(
        scope: RequestScope = RequestScope.CONNECTION,
        path: String,
        arg: String? = null,
        data: ByteArray? = null
    ): ByteArray = notAvailable(path)

    @JvmStatic
    fun remoteRequest(
        scope: RequestScope = RequestScope.CONNECTION,
        path: String,
        arg: String? = null,
        data: ByteArray? = null,
        callback: (ByteArray) -> Boolean
    ) {
    }

    @JvmStatic
    fun remoteRequestBundle(
        scope: RequestScope = RequestScope.CONNECTION,
        path: String,
        arg: String? = null,
        data: ByteArray? = null,
        bundle: Bundle? = null,
        callback: (ByteArray) -> Boolean
    ) {
    }

    @JvmStatic
    fun remoteRequestWithBundleResponse(
        scope: RequestScope = RequestScope.CONNECTION,
        path: String,
        arg: String? = null,
        data: ByteArray? = null,
        callback: (ByteArray, Bundle) -> Boolean
    ) {
    }
}

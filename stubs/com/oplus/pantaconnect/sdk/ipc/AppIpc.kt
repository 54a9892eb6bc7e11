package com.oplus.pantaconnect.sdk.ipc

import android.os.Bundle
import com.oplus.pantaconnect.sdk.RequestScope
import com.oplus.pantaconnect.sdk.ResultCode
import com.oplus.pantaconnect.sdk.SealedResult

/**
 * Stand-in for the PantaConnect SDK's AppIpc: requests to the device connection service (scope,
 * method path, an optional string argument and message bytes). The service is not reachable from
 * this app: every request answers with a NOT_AVAILABLE SealedResult, returned or handed to its
 * callback.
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
        callback(notAvailable(path))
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
        callback(notAvailable(path))
    }

    @JvmStatic
    fun remoteRequestWithBundleResponse(
        scope: RequestScope = RequestScope.CONNECTION,
        path: String,
        arg: String? = null,
        data: ByteArray? = null,
        callback: (ByteArray, Bundle) -> Boolean
    ) {
        callback(notAvailable(path), Bundle())
    }
}

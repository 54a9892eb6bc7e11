package com.heytap.nearx.tangramconfig.net

/**
 * Stand-in for the HeyTap cloud config SDK's HTTP client interface.
 */
interface ICloudHttpClient {
    fun sendRequest(request: IRequest): IResponse
}

/** Stand-in for the SDK's response: success and body bytes. */
class IResponse {
    private val code: Int = 0
    private val body: ByteArray? = null

    val isSuccess: Boolean
        get() = code in 200..299

    fun body(): ByteArray? = body
}

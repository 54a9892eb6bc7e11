package com.heytap.nearx.tangramconfig.net

/**
 * Stand-in for the HeyTap cloud config SDK's request, built from a URL and timeouts (ms); none is sent here.
 */
class IRequest private constructor(
    url: String,
    connectTimeout: Int,
    readTimeout: Int,
    callTimeout: Int
) {
    class Builder {
        private var url = ""
        private var connectTimeout = 0
        private var readTimeout = 0
        private var callTimeout = 0

        fun url(url: String) = apply { this.url = url }

        fun setTimeOut(connectTimeout: Int, readTimeout: Int, callTimeout: Int) = apply {
            this.connectTimeout = connectTimeout
            this.readTimeout = readTimeout
            this.callTimeout = callTimeout
        }

        fun build() = IRequest(url, connectTimeout, readTimeout, callTimeout)
    }
}

package com.oplus.metis.modules.datacollector.base.common

/**
 * Outcome of a data-collector request: code 0 with the body on success, code 1 with a message on
 * failure.
 */
class Response<T>(val code: Int, val body: T?, val message: String?) {

    companion object {
        private const val CODE_SUCCESS = 0
        private const val CODE_FAILURE = 1

        @JvmStatic
        fun <T> success(body: T?): Response<T> = Response(CODE_SUCCESS, body, null)

        @JvmStatic
        fun <T> failure(message: String?): Response<T> = Response(CODE_FAILURE, null, message)
    }
}

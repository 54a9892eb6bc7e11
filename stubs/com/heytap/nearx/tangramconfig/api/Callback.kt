package com.heytap.nearx.tangramconfig.api

/**
 * Stand-in for the HeyTap cloud config SDK's task callback: the result or the failure of a step.
 */
interface Callback<T> {
    fun onResult(result: T)

    fun onError(error: Throwable)
}

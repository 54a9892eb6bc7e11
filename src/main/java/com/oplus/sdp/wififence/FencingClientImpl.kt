package com.oplus.sdp.wififence

import android.content.Context

/**
 * Holds the fence client's link to the location service.
 */
class FencingClientImpl(context: Context) {
    val apiClient = FenceApiClient(context)
}

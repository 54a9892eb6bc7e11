package com.oplus.sdp.crypto

import com.google.gson.Gson

/**
 * Turns intent parameters into the JSON string that outside receivers read. A map that cannot be
 * written gives an empty string rather than an exception.
 */
fun outerSafeParams(params: Map<String, Any?>): String =
    try {
        Gson().toJson(params)
    } catch (e: Exception) {
        ""
    }

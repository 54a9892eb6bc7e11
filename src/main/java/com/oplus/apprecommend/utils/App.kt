package com.oplus.apprecommend.utils

import androidx.annotation.Keep
import com.oplus.sdp.json.JsonName

/**
 * Every field has a default, so Kotlin also generates a no-argument constructor.
 */
@Keep
data class App(
    @JsonName("packageName") var packageName: String? = null,
    @JsonName("apiSource") val apiSource: Int = 0,
    @JsonName("type") val type: Int = 0,
)

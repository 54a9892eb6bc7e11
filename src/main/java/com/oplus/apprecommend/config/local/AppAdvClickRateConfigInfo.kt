package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.oplus.sdp.y8.b
import java.util.ArrayList

@Keep
data class AppAdvClickRateConfigInfo(
    @b(value = "pkg")
    val packageName: String
) {

    /**
     * Starts as an empty list, never null, and is excluded from equals.
     */
    @b(value = "percent")
    var percent: MutableList<Float> = ArrayList()

}

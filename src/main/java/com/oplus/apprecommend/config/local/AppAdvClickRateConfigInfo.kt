package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class AppAdvClickRateConfigInfo(
    @SerializedName(value = "pkg")
    val packageName: String
) {

    /**
     * Starts as an empty list, never null, and is excluded from equals.
     */
    @SerializedName(value = "percent")
    var percent: MutableList<Float> = ArrayList()

}

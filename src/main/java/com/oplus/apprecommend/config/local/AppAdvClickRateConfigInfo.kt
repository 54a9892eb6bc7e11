package com.oplus.apprecommend.config.local

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

@Keep
data class AppAdvClickRateConfigInfo(
    @SerializedName(value = "pkg")
    val packageName: String = ""
) {

    /**
     * Starts as an empty list, never null, and is excluded from equals.
     * The default packageName gives Gson a no-argument constructor, so this runs without percent.
     */
    @SerializedName(value = "percent")
    var percent: MutableList<Float> = ArrayList()

}

/*
 * Gson bean with subscription intervals, a subscribed Long list and an optional blacklist left
 * null when "black_list" is absent.
 */
package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Ubiquitous(
    @SerializedName("subscribe_interval")
    val subscribeInterval: ArrayList<Interval>,
    @SerializedName("subscribe_list")
    val subscribeList: ArrayList<Long>,
    @SerializedName("black_list")
    val blackList: ArrayList<Long>?
)

package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Description : 负一屏相关订阅
 */
@Keep
data class NegativeScreen(
    @SerializedName("subscribe_list")
    val subscribeList: ArrayList<Long>,

    @SerializedName("black_list")
    val blackList: ArrayList<Long>
)

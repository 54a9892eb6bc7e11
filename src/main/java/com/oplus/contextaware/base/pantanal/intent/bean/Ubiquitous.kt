package com.oplus.contextaware.base.pantanal.intent.bean

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

/**
 * Only blackList may be null; both subscribe lists are required non-null ArrayLists.
 */
@Keep
data class Ubiquitous(
    @b("subscribe_interval")
    val subscribeInterval: ArrayList<Interval>,
    @b("subscribe_list")
    val subscribeList: ArrayList<Long>,
    @b("black_list")
    val blackList: ArrayList<Long>?
)

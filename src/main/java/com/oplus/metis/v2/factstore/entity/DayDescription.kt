package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class DayDescription(
    @field:b("dayOfYear")
    var dayIndex: Int,
    @field:b("title")
    var title: String?
)

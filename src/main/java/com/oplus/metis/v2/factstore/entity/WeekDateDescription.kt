package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.oplus.sdp.y8.b

@Keep
data class WeekDateDescription(
    @field:b("date_list")
    val dateList: List<DayDescription>
)

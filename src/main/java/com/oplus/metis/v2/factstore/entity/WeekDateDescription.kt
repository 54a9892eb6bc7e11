/*
 * Maps the JSON array "date_list" onto a list of DayDescription entries.
 */
package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeekDateDescription(
    @field:SerializedName("date_list")
    val dateList: List<DayDescription>
)

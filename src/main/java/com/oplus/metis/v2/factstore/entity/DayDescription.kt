/*
 * Describes one day, filling dayIndex from the JSON key "dayOfYear" and title from "title".
 */
package com.oplus.metis.v2.factstore.entity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DayDescription(
    @field:SerializedName("dayOfYear")
    var dayIndex: Int,
    @field:SerializedName("title")
    var title: String?
)

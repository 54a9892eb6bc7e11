/*
 * Carries one week's step totals as a Gson-mapped record: start and end date strings, an int
 * firstOfYear, a weekOfYear string, and total, run and walk amounts, all non-null and mutable.
 */
package com.oplus.metis.v2.thirdparty.healthservice.contract.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class WeekStepData(
    @SerializedName("startDate")
    var startDate: String,
    @SerializedName("endDate")
    var endDate: String,
    @SerializedName("firstOfYear")
    var firstOfYear: Int,
    @SerializedName("weekOfYear")
    var weekOfYear: String,
    @SerializedName("amount")
    var amount: Int,
    @SerializedName("amountRun")
    var amountRun: Int,
    @SerializedName("amountWalk")
    var amountWalk: Int,
)

/*
 * Carries one day's step record as Gson-mapped fields: a nullable date string, a timestamp, and
 * total, run and walk step counts, each paired with an offset; the numeric fields default to zero.
 */
package com.oplus.metis.v2.thirdparty.healthservice.contract.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class DayStepData(
    @SerializedName("date") val mDate: String? = null,
    @SerializedName("timestamp") val mTimestamp: Long = 0L,
    @SerializedName("step") val mStep: Int = 0,
    @SerializedName("offset") val mOffset: Int = 0,
    @SerializedName("stepRun") val mStepRun: Int = 0,
    @SerializedName("stepWalk") val mStepWalk: Int = 0,
    @SerializedName("offsetRun") val mOffsetRun: Int = 0,
    @SerializedName("offsetWalk") val mOffsetWalk: Int = 0,
)

/*
 * Holds a sleep schedule as a Gson-mapped value, with nullable bedtime and wakeup longs and a
 * nullable array of active days. Equality and hashing are overridden so two schedules with equal
 * array contents count as equal.
 */
package com.oplus.metis.v2.thirdparty.health.sporthealth.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SleepSchedule(
    @SerializedName("bedtime") val bedtime: Long? = null,
    @SerializedName("wakeup") val wakeup: Long? = null,
    @SerializedName("daysActive") val daysActive: Array<Int?>? = null,
) {
    // Compares the active days by content rather than by array reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Rejects null and any other type before the cast below.
        if (javaClass != other?.javaClass) return false

        other as SleepSchedule

        if (bedtime != other.bedtime) return false
        if (wakeup != other.wakeup) return false
        // Two null arrays count as equal, but a null array never equals a non-null one.
        if (daysActive != null) {
            if (other.daysActive == null) return false
            if (!daysActive.contentEquals(other.daysActive)) return false
        } else if (other.daysActive != null) return false

        return true
    }

    /**
     * Hashes the array by content to match equals, so equal schedules share a hash; each null
     * field adds 0.
     */
    override fun hashCode(): Int {
        var result = bedtime?.hashCode() ?: 0
        result = 31 * result + (wakeup?.hashCode() ?: 0)
        result = 31 * result + (daysActive?.contentHashCode() ?: 0)
        return result
    }
}

package com.oplus.sdp.contextrecommend

/**
 * What the event store says about one Wi-Fi fence over the last 30 days: on how many days it was
 * stayed in and for how long a day on average (ms), how many context-aware events (payments)
 * followed an entry, how many entries it had, and the shortest and average delay from entry to
 * such an event. accuracy is the share of entries, in percent, that led to one.
 */
data class FenceInfo(
    val fenceId: Int,
    val durationDays: Int,
    val recommendCount: Int,
    val enterCount: Int?,
    val longestDelay: Long?,
    val payDelay: Long?,
    val duration: Long?,
) {
    val accuracy: Float
        get() = if (enterCount != null && enterCount > 0) recommendCount * 100.0f / enterCount else 0.0f
}

package com.oplus.metis.v2.factstore.datacollect.userprofile

import android.content.ContentUris
import android.os.Bundle
import android.provider.CalendarContract
import com.oplus.sdp.appstate.SdpApplication
import com.oplus.sdp.collector.DataCollector

/**
 * Collector of the user's calendar. Once querying is allowed it reads the titles of the events of
 * the next day (the schedule) and of those with attendees (the meetings) and keeps them.
 */
object ScheduleDataCollector : DataCollector {
    private const val DAY_MS = 24L * 60 * 60 * 1000

    /** Until this is set, the calendar is not queried. */
    @JvmField
    @Volatile
    var isAllowQuery = false

    @JvmField
    @Volatile
    var schedules: List<String> = emptyList()

    @JvmField
    @Volatile
    var meetings: List<String> = emptyList()

    @Volatile
    var started = false

    object Holder {
        const val INIT = 0
    }

    /** Tells whether the value is discarded: the filter's own answer. */
    @JvmStatic
    fun applyDiscardFilter(predicate: Function1<Any?, Boolean>, value: Any?): Boolean = predicate.invoke(value)

    override fun init() {
    }

    override fun collect(params: Bundle): Int {
        started = true
        getScheduleAndStore()
        getMeetingAndStore()
        return 0
    }

    override fun stopCollect(params: Bundle) {
        started = false
    }

    fun getScheduleAndStore() {
        if (isAllowQuery) {
            schedules = queryTitles(false)
        }
    }

    fun getMeetingAndStore() {
        if (isAllowQuery) {
            meetings = queryTitles(true)
        }
    }

    private fun queryTitles(meetingsOnly: Boolean): List<String> {
        val context = SdpApplication.instance ?: return emptyList()
        val now = System.currentTimeMillis()
        val builder = CalendarContract.Instances.CONTENT_URI.buildUpon()
        ContentUris.appendId(builder, now)
        ContentUris.appendId(builder, now + DAY_MS)
        val titles = ArrayList<String>()
        try {
            context.contentResolver.query(
                builder.build(),
                arrayOf(CalendarContract.Instances.TITLE, CalendarContract.Instances.HAS_ATTENDEE_DATA),
                null, null, CalendarContract.Instances.BEGIN
            )?.use { cursor ->
                while (cursor.moveToNext()) {
                    if (!meetingsOnly || cursor.getInt(1) == 1) {
                        titles.add(cursor.getString(0) ?: "")
                    }
                }
            }
        } catch (e: SecurityException) {
            // Without the calendar permission nothing is read.
            return emptyList()
        }
        return titles
    }
}

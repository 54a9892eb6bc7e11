/*
 * Mutable holder for the arguments of a timer trigger. The start, end and range bounds are
 * OffsetDateTimeSpec values, and the other fields are optional durations, flags and calendar
 * fields. Every property except start may be null. The init...IfNeed methods let a caller fill
 * parts of a bound without first checking whether it exists. The companion defines camelCase
 * string constants, many of which join a bound name with a part, such as rangeEndOffset.
 */
package com.oplus.metis.v2.rule.builtins.timertriggered.args

import androidx.annotation.Keep
import java.time.DayOfWeek
import java.time.Month
import java.time.ZonedDateTime

@Keep
data class TimerTriggeredArgs(
    var start: OffsetDateTimeSpec = OffsetDateTimeSpec(),
    var end: OffsetDateTimeSpec? = null,
    var duration: Long? = null,
    var flexDuration: Long? = null,
    var repeatInterval: Long? = null,
    var rangeStart: OffsetDateTimeSpec? = null,
    var rangeEnd: OffsetDateTimeSpec? = null,
    var rangeDuration: Long? = null,
    var exact: Boolean? = null,
    var allowWhileIdle: Boolean? = null,
    var dayOfWeek: DayOfWeek? = null, // 每周的哪天
    var dayOfMonth: Int? = null,
    var month: Month? = null, // 哪个月
    var allowExpired: Boolean? = null,
    var autoRepeatTrigger: Boolean? = null,
    var weekType: Int? = null,
    var setDate: ZonedDateTime? = null
) {
    companion object {
        const val TIMER_ID_IN_RULE = "timerIdInRule"
        const val AUTO_REPEAT_TRIGGER = "autoRepeatTrigger"

        const val ALLOW_EXPIRED = "allowExpired"
        const val ALLOW_WHILE_IDLE = "allowWhileIdle"
        const val DAY_OF_MONTH = "dayOfMonth"
        const val DAY_OFF_WEEK = "dayOfWeek"
        const val MONTH = "month"
        const val EXACT = "exact"
        const val START_TIME = "startTime"
        const val START_DATE = "startDate"
        const val START_DATE_TIME = "startDateTime"
        const val START_OFFSET = "startOffset"
        const val DURATION = "duration"
        const val REPEAT_INTERVAL = "repeatInterval"
        const val RANGE_START_TIME = "rangeStartTime"
        const val RANGE_START_DATE = "rangeStartDate"
        const val RANGE_START_DATE_TIME = "rangeStartDateTime"
        const val RANGE_START_OFFSET = "rangeStartOffset"
        const val RANGE_END_TIME = "rangeEndTime"
        const val RANGE_END_DATE = "rangeEndDate"
        const val RANGE_END_DATE_TIME = "rangeEndDateTime"
        const val RANGE_END_OFFSET = "rangeEndOffset"
        const val RANGE_DURATION = "rangeDuration"
        const val END_TIME = "endTime"
        const val END_DATE = "endDate"
        const val END_DATE_TIME = "endDateTime"
        const val END_OFFSET = "endOffset"
        const val FLEX_DURATION = "flexDuration"
        const val WEEK_TYPE = "weekType"
        const val FULL_SHORT_WEEK_SET_DATE = "setDate"
    }

    /**
     * Assigns a fresh empty spec only when end is null, so an existing end and its values are kept
     * and repeated calls do nothing.
     */
    fun initEndIfNeed() {
        if (end == null) {
            end = OffsetDateTimeSpec()
        }
    }

    fun initRangeEndIfNeed() {
        if (rangeEnd == null) {
            rangeEnd = OffsetDateTimeSpec()
        }
    }

    fun initRangeStartIfNeed() {
        if (rangeStart == null) {
            rangeStart = OffsetDateTimeSpec()
        }
    }

    /**
     * A newly built spec has all four parts null, so resolveDateTime returns null for it.
     */
    data class OffsetDateTimeSpec(
        var dateTime: Long? = null,
        var date: Long? = null,
        var time: Long? = null,
        var offset: Long? = null
    ) {
        /**
         * 优先取dateTime, 再是两者之和, 当都为null时返回null
         */
        fun resolveDateTime(): Long? {
            // For example, dateTime=5000 returns 5000 whatever the other parts are; date=1000 and
            // time=200 gives 1200; date=1000 alone gives 1000; time=200 alone gives 200. Offset
            // never takes part in this result.
            return dateTime ?: if (date != null) {
                date!! + (time ?: 0L)
            } else {
                time
            }
        }

        /**
         * Replaces the generated data-class toString, and prints the label OffsetDateTime rather
         * than the class name.
         */
        override fun toString(): String =
            "OffsetDateTime(dateTime=$dateTime, date=$date, time=$time, offset=$offset)"
    }
}

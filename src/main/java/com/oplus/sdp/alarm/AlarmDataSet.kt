/*
 * Holds the values for a set of alarms as separate arrays, one per attribute, some of them
 * nullable. It gives the class value semantics: equals, hashCode and toString all work on array
 * contents rather than array references. All three methods walk the thirteen fields in the same
 * order.
 */
package com.oplus.sdp.alarm

import com.oplus.sdp.dispatch.ValueUtils

public class AlarmDataSet(
    @JvmField
    public val alarmIdList: LongArray,
    @JvmField
    public val alarmHourList: IntArray,
    @JvmField
    public val alarmMinList: IntArray,
    @JvmField
    public val alarmLabelList: Array<String>?,
    @JvmField
    public val alarmStateList: BooleanArray,
    @JvmField
    public val alarmRepeatList: Array<String>?,
    @JvmField
    public val alarmRepeatSetList: IntArray?,
    @JvmField
    public val workdaySwitchList: IntArray?,
    @JvmField
    public val holidaySwitchList: IntArray?,
    @JvmField
    public val alarmTimeList: LongArray,
    @JvmField
    public val alarmSnoozeItemsList: IntArray?,
    @JvmField
    public val alarmSnoozeTimesList: IntArray?,
    @JvmField
    public val alarmUpdateType: IntArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // When other is null, other?.javaClass is null and the check returns false. Any
        // non-AlarmDataSet argument also returns false, which makes the cast below safe to
        // perform.
        if (javaClass != other?.javaClass) return false

        other as AlarmDataSet

        if (!alarmIdList.contentEquals(other.alarmIdList)) return false
        if (!alarmHourList.contentEquals(other.alarmHourList)) return false
        if (!alarmMinList.contentEquals(other.alarmMinList)) return false
        // The nullable-array overload of contentEquals treats two null arrays as equal and a null
        // against a non-null array as unequal. The same holds for every other optional field
        // compared here.
        if (!alarmLabelList.contentEquals(other.alarmLabelList)) return false
        if (!alarmStateList.contentEquals(other.alarmStateList)) return false
        if (!alarmRepeatList.contentEquals(other.alarmRepeatList)) return false
        if (!alarmRepeatSetList.contentEquals(other.alarmRepeatSetList)) return false
        if (!workdaySwitchList.contentEquals(other.workdaySwitchList)) return false
        if (!holidaySwitchList.contentEquals(other.holidaySwitchList)) return false
        if (!alarmTimeList.contentEquals(other.alarmTimeList)) return false
        if (!alarmSnoozeItemsList.contentEquals(other.alarmSnoozeItemsList)) return false
        if (!alarmSnoozeTimesList.contentEquals(other.alarmSnoozeTimesList)) return false
        if (!alarmUpdateType.contentEquals(other.alarmUpdateType)) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold over each field's content hash, and a null array
        // contributes 0. Any field added to or removed from equals must be changed here too, or
        // equal objects could hash differently.
        var result = alarmIdList.contentHashCode()
        result = 31 * result + alarmHourList.contentHashCode()
        result = 31 * result + alarmMinList.contentHashCode()
        result = 31 * result + alarmLabelList.contentHashCode()
        result = 31 * result + alarmStateList.contentHashCode()
        result = 31 * result + alarmRepeatList.contentHashCode()
        result = 31 * result + alarmRepeatSetList.contentHashCode()
        result = 31 * result + workdaySwitchList.contentHashCode()
        result = 31 * result + holidaySwitchList.contentHashCode()
        result = 31 * result + alarmTimeList.contentHashCode()
        result = 31 * result + alarmSnoozeItemsList.contentHashCode()
        result = 31 * result + alarmSnoozeTimesList.contentHashCode()
        result = 31 * result + alarmUpdateType.contentHashCode()
        return result
    }

    override fun toString(): String {
        // The output begins with the literal label "OplusAlarmDataSet(" and then lists each field
        // as name=contents. Null arrays print as "null".
        return ValueUtils.newStringBuilder("OplusAlarmDataSet(alarmIdList=").append(alarmIdList.contentToString()).append(", alarmHourList=")
            .append(alarmHourList.contentToString()).append(", alarmMinList=")
            .append(alarmMinList.contentToString()).append(", alarmLabelList=")
            .append(alarmLabelList.contentToString()).append(", alarmStateList=")
            .append(alarmStateList.contentToString()).append(", alarmRepeatList=")
            .append(alarmRepeatList.contentToString()).append(", alarmRepeatSetList=")
            .append(alarmRepeatSetList.contentToString()).append(", workdaySwitchList=")
            .append(workdaySwitchList.contentToString()).append(", holidaySwitchList=")
            .append(holidaySwitchList.contentToString()).append(", alarmTimeList=")
            .append(alarmTimeList.contentToString()).append(", alarmSnoozeItemsList=")
            .append(alarmSnoozeItemsList.contentToString()).append(", alarmSnoozeTimesList=")
            .append(alarmSnoozeTimesList.contentToString()).append(", alarmUpdateType=")
            .append(alarmUpdateType.contentToString())
            .append(')').toString()
    }
}

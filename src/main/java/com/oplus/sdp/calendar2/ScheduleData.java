/*
 * Record of one schedule entry with title, description, three millisecond timestamps, an all-day
 * flag, a ScheduleType, key info and a data source. The constructor takes a bitmask that replaces
 * selected arguments with fixed defaults. equals, hashCode and toString cover all eleven fields,
 * including a timezone that this constructor always leaves null.
 */
package com.oplus.sdp.calendar2;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ScheduleData {
    public final boolean allDay;
    public final long beginTimeMs;
    /**
     * dataSource is the only non-final field. Changing it after construction also changes equals
     * and hashCode.
     */
    public int dataSource;
    public final String description;
    public final long dtStartTimeMs;
    public final long endTimeMs;
    public final String scheduleId;
    public final String scheduleKeyInfo;
    public final ScheduleType scheduleType;
    public final String timezone;
    public final String title;

    /**
     * Bits set in defaultsMask replace the matching argument with its default value.
     */
    public ScheduleData(String scheduleId, String title, String description, long beginTimeMs, long endTimeMs, long dtStartTimeMs, boolean allDay, ScheduleType scheduleType, String scheduleKeyInfo, int dataSource, int defaultsMask) {
        // Only scheduleId and title are null-checked, and scheduleType is stored without a check.
        Intrinsics.checkNotNullParameter(scheduleId, "scheduleId");
        Intrinsics.checkNotNullParameter(title, "title");
        this.scheduleId = scheduleId;
        this.title = title;
        // Bit 4 forces description to "". Bits 8, 0x10 and 0x20 zero the three timestamps, 0x100
        // nulls scheduleKeyInfo and 0x200 zeroes dataSource. For example, mask 0x208 keeps the
        // given description but sets beginTimeMs and dataSource to 0. scheduleId, title, allDay
        // and scheduleType ignore the mask.
        this.description = (defaultsMask & 4) != 0 ? "" : description;
        this.beginTimeMs = (defaultsMask & 8) != 0 ? 0L : beginTimeMs;
        this.endTimeMs = (defaultsMask & 0x10) != 0 ? 0L : endTimeMs;
        this.dtStartTimeMs = (defaultsMask & 0x20) != 0 ? 0L : dtStartTimeMs;
        this.allDay = allDay;
        this.scheduleType = scheduleType;
        this.scheduleKeyInfo = (defaultsMask & 0x100) != 0 ? null : scheduleKeyInfo;
        this.dataSource = (defaultsMask & 0x200) != 0 ? 0 : dataSource;
        // timezone is final and set to null here, so it adds 0 to the hash and prints as null.
        this.timezone = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ScheduleData)) {
            return false;
        }
        ScheduleData scheduleData = (ScheduleData) obj;
        // scheduleType is compared by reference with ==, while the strings go through
        // Intrinsics.areEqual.
        return Intrinsics.areEqual(this.scheduleId, scheduleData.scheduleId) && Intrinsics.areEqual(this.title, scheduleData.title) && Intrinsics.areEqual(this.description, scheduleData.description) && this.beginTimeMs == scheduleData.beginTimeMs && this.endTimeMs == scheduleData.endTimeMs && this.dtStartTimeMs == scheduleData.dtStartTimeMs && this.allDay == scheduleData.allDay && this.scheduleType == scheduleData.scheduleType && Intrinsics.areEqual(this.scheduleKeyInfo, scheduleData.scheduleKeyInfo) && this.dataSource == scheduleData.dataSource && Intrinsics.areEqual(this.timezone, scheduleData.timezone);
    }

    @Override
    public final int hashCode() {
        int hash = StringConcat.hashCombine(this.title, this.scheduleId.hashCode() * 31, 31);
        String description = this.description;
        int allDayHash = MainProcessDiedObserver.combineHash(this.allDay, ValueUtils.hashCombine(this.dtStartTimeMs, ValueUtils.hashCombine(this.endTimeMs, ValueUtils.hashCombine(this.beginTimeMs, (hash + (description == null ? 0 : description.hashCode())) * 31, 31), 31), 31), 31);
        // scheduleType is dereferenced here without a null check, so hashing needs a non-null
        // type.
        int typeHash = this.scheduleType.hashCode();
        String keyInfo = this.scheduleKeyInfo;
        // The order is allDayHash plus the type hash, times 31, plus keyInfo (0 when null), times
        // 31, and then dataSource is folded in.
        int dataSourceHash = CryptoHelper.hashCombine(this.dataSource, (((allDayHash + typeHash) * 31) + (keyInfo == null ? 0 : keyInfo.hashCode())) * 31, 31);
        String timezone = this.timezone;
        return dataSourceHash + (timezone != null ? timezone.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("ScheduleData(scheduleId=");
        sb.append(this.scheduleId);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", description=");
        sb.append(this.description);
        sb.append(", beginTimeMs=");
        sb.append(this.beginTimeMs);
        sb.append(", endTimeMs=");
        sb.append(this.endTimeMs);
        sb.append(", dtStartTimeMs=");
        sb.append(this.dtStartTimeMs);
        sb.append(", allDay=");
        sb.append(this.allDay);
        sb.append(", scheduleType=");
        sb.append(this.scheduleType);
        sb.append(", scheduleKeyInfo=");
        sb.append(this.scheduleKeyInfo);
        sb.append(", dataSource=");
        sb.append(this.dataSource);
        sb.append(", timezone=");
        return StringConcat.appendAndClose(sb, this.timezone, ')');
    }
}

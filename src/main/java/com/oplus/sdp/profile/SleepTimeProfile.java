/*
 * Immutable value pairing a sleep time with a wake time, both kept as strings that may be null.
 * The strings are neither parsed nor checked here. Equality compares both strings null-safely. The
 * hash is sleepTime's hash times 31 plus wakeTime's hash, with a null counting as 0.
 */
package com.oplus.sdp.profile;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class SleepTimeProfile {
    public final String sleepTime;
    public final String wakeTime;

    public SleepTimeProfile(String sleepTime, String wakeTime) {
        this.sleepTime = sleepTime;
        this.wakeTime = wakeTime;
    }

    /**
     * Both times are null; this profile equals any other profile whose two times are null.
     */
    public SleepTimeProfile() {
        this(null, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SleepTimeProfile)) {
            return false;
        }
        SleepTimeProfile sleepTimeProfile = (SleepTimeProfile) obj;
        if (!Intrinsics.areEqual(this.sleepTime, sleepTimeProfile.sleepTime)) {
            return false;
        }
        return Intrinsics.areEqual(this.wakeTime, sleepTimeProfile.wakeTime);
    }

    @Override
    public final int hashCode() {
        String sleepTime = this.sleepTime;
        // For example, a null sleepTime with wakeTime "07:00" hashes to just "07:00".hashCode().
        int hash = (sleepTime == null ? 0 : sleepTime.hashCode()) * 31;
        String wakeTime = this.wakeTime;
        return hash + (wakeTime != null ? wakeTime.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("SleepTimeProfile(sleepTime=");
        sb.append(this.sleepTime);
        sb.append(", wakeTime=");
        return StringConcat.appendStringAndChar(sb, this.wakeTime, ')');
    }
}

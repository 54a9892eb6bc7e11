/*
 * Holds one app scene record as plain mutable fields: a process id, an event type and state, and
 * start and stop times. It gives the record value equality, a matching hash and a readable string
 * form.
 */
package com.oplus.sdp.sceneinfo;

import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.MiscUtils;
import com.oplus.sdp.dispatch.ValueUtils;

public final class AppSceneInfo {
    public int appPid;
    public int eventType;
    public int eventState;
    public long startTime;
    public long stopTime;

    /**
     * Fields get start values: pid 0, type -1, state as passed (the no-argument form passes -1),
     * and both times 0. So -1 marks a type or state that has not been set.
     */
    public AppSceneInfo(int eventState) {
        this.appPid = 0;
        this.eventType = -1;
        this.eventState = eventState;
        this.startTime = 0L;
        this.stopTime = 0L;
    }

    /**
     * Also leaves the state at -1, so a record built this way has every field at its unset value.
     */
    public AppSceneInfo() {
        this(-1);
    }

    /**
     * Two records are equal only when all five fields match one by one; the other object must be
     * an AppSceneInfo, and its subclasses are impossible because the class is final.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AppSceneInfo)) {
            return false;
        }
        AppSceneInfo info = (AppSceneInfo)other;
        int otherInt = info.appPid;
        if(this.appPid != otherInt) {
            return false;
        }
        otherInt = info.eventType;
        if (this.eventType != otherInt) {
            return false;
        }

        otherInt = info.eventState;
        if (this.eventState != otherInt) {
            return false;
        }

        long otherLong = info.startTime;
        if (this.startTime != otherLong) {
            return false;
        }

        otherLong = info.stopTime;
        if (this.stopTime != otherLong) {
            return false;
        }

        return true;
    }

    /**
     * Folds the fields in the same order as equals, starting from the pid hash times 31. Each
     * helper receives one field, the running result and the multiplier 31, and the stop-time hash
     * is added last.
     */
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.appPid) * 31;
        result = CryptoHelper.hashCombine(this.eventType, result, 31);
        result = CryptoHelper.hashCombine(this.eventState, result, 31);
        result = ValueUtils.hashCombine(this.startTime, result, 31);
        return Long.hashCode(this.stopTime) + result;
    }

    /**
     * For a fresh record the text begins AppSceneInfo(appPid=0, eventType=-1; the builder, the
     * stop time and the closing parenthesis go to MiscUtils.appendLongAndChar, which returns the
     * string.
     */
    @Override
    public final String toString() {
        StringBuilder result = ValueUtils.newStringBuilder("AppSceneInfo(appPid=").append(this.appPid)
                .append(", eventType=").append(this.eventType)
                .append(", eventState=").append(this.eventState)
                .append(", startTime=").append(this.startTime)
                .append(", stopTime=");
        return MiscUtils.appendLongAndChar(result, this.stopTime, ')');
    }
}

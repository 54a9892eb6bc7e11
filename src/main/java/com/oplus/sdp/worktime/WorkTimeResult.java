package com.oplus.sdp.worktime;

import com.oplus.sdp.fence.Result;

/**
 * What the work-time fence reports: the learned time the user goes to work and gets off work
 * (hour and minute), with the time type of each.
 */
public final class WorkTimeResult implements Result {
    public final int goToWorkHour;
    public final int goToWorkMin;
    public final int getOffHour;
    public final int getOffMin;
    public final int startType;
    public final int endType;

    public WorkTimeResult(int goToWorkHour, int goToWorkMin, int getOffHour, int getOffMin, int startType, int endType) {
        this.goToWorkHour = goToWorkHour;
        this.goToWorkMin = goToWorkMin;
        this.getOffHour = getOffHour;
        this.getOffMin = getOffMin;
        this.startType = startType;
        this.endType = endType;
    }

    @Override
    public String toString() {
        return "WorkTimeResult(goToWorkHour=" + goToWorkHour + ", goToWorkMin=" + goToWorkMin + ", getOffHour="
                + getOffHour + ", getOffMin=" + getOffMin + ", startType=" + startType + ", endType=" + endType + ")";
    }
}

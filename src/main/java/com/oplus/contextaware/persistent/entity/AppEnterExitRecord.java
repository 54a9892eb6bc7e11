package com.oplus.contextaware.persistent.entity;

/**
 * One row of the AppEnterExitRecord table, keyed by currentTime.
 */
public class AppEnterExitRecord {
    private long currentTime;
    private String packageName;
    private String resumingPackageName;
    private int enterOrExit;

    public AppEnterExitRecord(long currentTime, String packageName, String resumingPackageName, int enterOrExit) {
        this.currentTime = currentTime;
        this.packageName = packageName;
        this.resumingPackageName = resumingPackageName;
        this.enterOrExit = enterOrExit;
    }

    public final long getCurrentTime() {
        return this.currentTime;
    }

    public final String getPackageName() {
        return this.packageName;
    }

    public final String getResumingPackageName() {
        return this.resumingPackageName;
    }

    public final int getEnterOrExit() {
        return this.enterOrExit;
    }
}

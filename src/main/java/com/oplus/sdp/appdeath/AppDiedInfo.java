/*
 * Holds a package name and a pid as an immutable value pair that is compared on both fields.
 */
package com.oplus.sdp.appdeath;

import kotlin.jvm.internal.Intrinsics;

public final class AppDiedInfo {
    public final String packageName;
    public final int pid;

    public AppDiedInfo(String app,int pid) {
        this.packageName = app;
        this.pid = pid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppDiedInfo appDiedInfo)) {
            return false;
        }
        return Intrinsics.areEqual(this.packageName, appDiedInfo.packageName) && this.pid == appDiedInfo.pid;
    }

    @Override
    public final int hashCode() {
        // Combines the two fields with multiplier 31: for packageName "a" and pid 5 it gives
        // 97*31+5 = 3012. Unlike equals, this dereferences packageName, so a null name fails here.
        return (this.packageName.hashCode() * 31) + Integer.hashCode(this.pid);
    }

    @Override
    public final String toString() {
        return "AppDiedInfo(packageName=" + this.packageName + ", pid=" + this.pid + ')';
    }
}

/*
 * Immutable value describing one app switch: a target name with first-start and multi-app flags
 * and a window mode, plus the package, activity and flags of the resuming component. equals,
 * hashCode and toString all read the same eight fields, so two instances built from the same
 * arguments compare equal and print the same text.
 */
package com.oplus.sdp.appswitch;

import com.oplus.sdp.callback.MainProcessDiedObserver;
import com.oplus.sdp.dispatch.BuilderUtils;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.format.LogFormatter;

import kotlin.jvm.internal.Intrinsics;

public final class AppSwitchInfo {
    public final boolean firstStart;
    /**
     * The only boxed flag, so it may be null; equals treats two nulls as equal and hashCode counts
     * null as 0.
     */
    public final Boolean isResumingFirstStart;
    public final boolean isResumingMultiApp;
    public final boolean multiApp;
    public final String resumingActivityName;
    public final String resumingPackageName;
    public final String targetName;
    public final int windowMode;

    /**
     * Stores every argument as given, with no null checks, so the three strings and
     * isResumingFirstStart may each be null.
     */
    public AppSwitchInfo(String targetName, boolean firstStart, boolean multiApp, int windowMode, String resumingPackageName, String resumingActivityName, Boolean isResumingFirstStart, boolean isResumingMultiApp) {
        this.targetName = targetName;
        this.firstStart = firstStart;
        this.multiApp = multiApp;
        this.windowMode = windowMode;
        this.resumingPackageName = resumingPackageName;
        this.resumingActivityName = resumingActivityName;
        this.isResumingFirstStart = isResumingFirstStart;
        this.isResumingMultiApp = isResumingMultiApp;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSwitchInfo)) {
            return false;
        }
        AppSwitchInfo appSwitchInfo = (AppSwitchInfo) obj;
        // Compares the target name first, then the primitive flags and window mode, then the
        // resuming fields. Intrinsics.areEqual handles each nullable field, so two nulls match
        // without a NullPointerException.
        return Intrinsics.areEqual(this.targetName, appSwitchInfo.targetName) && this.firstStart == appSwitchInfo.firstStart && this.multiApp == appSwitchInfo.multiApp && this.windowMode == appSwitchInfo.windowMode && Intrinsics.areEqual(this.resumingPackageName, appSwitchInfo.resumingPackageName) && Intrinsics.areEqual(this.resumingActivityName, appSwitchInfo.resumingActivityName) && Intrinsics.areEqual(this.isResumingFirstStart, appSwitchInfo.isResumingFirstStart) && this.isResumingMultiApp == appSwitchInfo.isResumingMultiApp;
    }

    @Override
    public final int hashCode() {
        // The hash starts from the target name hash times 31 (0 when null) and folds in
        // firstStart, multiApp and windowMode through the helper calls. It then adds the hash of
        // each resuming string and of isResumingFirstStart (0 when null) and multiplies by 31
        // after each one. Last, it adds the hash of isResumingMultiApp, so null fields never throw
        // here.
        return Boolean.hashCode(this.isResumingMultiApp) + ((((((CryptoHelper.hashCombine(this.windowMode, MainProcessDiedObserver.combineHash(this.multiApp, MainProcessDiedObserver.combineHash(this.firstStart, (this.targetName == null ? 0 : this.targetName.hashCode()) * 31, 31), 31), 31) + (this.resumingPackageName == null ? 0 : this.resumingPackageName.hashCode())) * 31) + (this.resumingActivityName == null ? 0 : this.resumingActivityName.hashCode())) * 31) + (this.isResumingFirstStart != null ? this.isResumingFirstStart.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Builds text of the form AppSwitchInfo(targetName=..., firstStart=..., ...,
        // isResumingMultiApp=...), with null fields printed as null. The last value and the ')'
        // character are passed to LogFormatter.appendAndClose, and its result is returned.
        StringBuilder builder = BuilderUtils.newBuilder("AppSwitchInfo(targetName=");
        builder.append(this.targetName);
        builder.append(", firstStart=");
        builder.append(this.firstStart);
        builder.append(", multiApp=");
        builder.append(this.multiApp);
        builder.append(", windowMode=");
        builder.append(this.windowMode);
        builder.append(", resumingPackageName=");
        builder.append(this.resumingPackageName);
        builder.append(", resumingActivityName=");
        builder.append(this.resumingActivityName);
        builder.append(", isResumingFirstStart=");
        builder.append(this.isResumingFirstStart);
        builder.append(", isResumingMultiApp=");
        return LogFormatter.appendAndClose(builder, this.isResumingMultiApp, ')');
    }
}

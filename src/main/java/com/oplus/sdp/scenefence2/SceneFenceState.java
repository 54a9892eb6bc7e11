/*
 * Fence result holding a scene state code, package name, process id and optional extra Bundle,
 * compared by value across all four fields.
 */
package com.oplus.sdp.scenefence2;

import android.os.Bundle;

import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;
import com.oplus.sdp.fence.Result;
import kotlin.jvm.internal.Intrinsics;

public final class SceneFenceState implements Result {
    public final Bundle extra;
    public final String packageName;
    public final int pid;
    public final int sceneState;

    public SceneFenceState(int sceneState, String packageName, int pid, Bundle bundle) {
        this.sceneState = sceneState;
        this.packageName = packageName;
        this.pid = pid;
        this.extra = bundle;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SceneFenceState)) {
            return false;
        }
        SceneFenceState sceneFenceState = (SceneFenceState) o;
        if (this.sceneState != sceneFenceState.sceneState) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packageName, sceneFenceState.packageName)) {
            return false;
        }
        if (this.pid != sceneFenceState.pid) {
            return false;
        }
        // Goes through Bundle.equals, which compares references, so two states holding separate
        // Bundles with the same contents are unequal.
        return Intrinsics.areEqual(this.extra, sceneFenceState.extra);
    }

    @Override
    public final int hashCode() {
        // Builds the hash in field order, with a null packageName or extra contributing 0; pid is
        // folded in through CryptoHelper.hashCombine together with the running total and 31.
        int hashCode = Integer.hashCode(this.sceneState) * 31;
        String str = this.packageName;
        int hashCodeCombine = CryptoHelper.hashCombine(this.pid, (hashCode + (str == null ? 0 : str.hashCode())) * 31, 31);
        Bundle bundle = this.extra;
        return hashCodeCombine + (bundle != null ? bundle.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields appear in constructor order, and null packageName or extra print as null.
        StringBuilder sb = ValueUtils.newStringBuilder("SceneFenceState(sceneState=");
        sb.append(this.sceneState).append(", packageName=");
        sb.append(this.packageName).append(", pid=");
        sb.append(this.pid).append(", extra=");
        sb.append(this.extra);
        sb.append(')');
        return sb.toString();
    }
}

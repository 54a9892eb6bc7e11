/*
 * Immutable value naming one package whose app data is cleared; equality, hash and text form all
 * derive from the package name only.
 */
package com.oplus.sdp.appclear;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class AppClearDataInfo {
    public final String packageName;

    public AppClearDataInfo(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppClearDataInfo)) {
            return false;
        }
        // areEqual tolerates null on either side, but hashCode below does not, so the package name
        // must be non-null.
        return Intrinsics.areEqual(this.packageName, ((AppClearDataInfo) obj).packageName);
    }

    @Override
    public final int hashCode() {
        return this.packageName.hashCode();
    }

    @Override
    public final String toString() {
        return StringConcat.append(ValueUtils.newStringBuilder("AppClearDataInfo(packageName="), this.packageName, ')');
    }
}

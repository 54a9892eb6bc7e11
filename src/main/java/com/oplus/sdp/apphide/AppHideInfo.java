/*
 * Value holder for one app string, with equality, hash code and text form all taken from that
 * string.
 */
package com.oplus.sdp.apphide;

import kotlin.jvm.internal.Intrinsics;

public final class AppHideInfo {
    public final String app;

    public AppHideInfo(String app) {
        this.app = app;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppHideInfo)) {
            return false;
        }
        AppHideInfo appHideInfo = (AppHideInfo) obj;
        // Null-safe: two infos with null app strings are equal.
        return Intrinsics.areEqual(this.app, appHideInfo.app);
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when app is null.
        return this.app.hashCode();
    }

    @Override
    public final String toString() {
        return "AppHideInfo(app=" + this.app + ')';
    }
}

/*
 * A response value for a list send: a success flag and the listJsonStr string, compared and hashed
 * by both fields.
 */
package com.oplus.sdp.ums;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class UMSSendListResp {
    public final boolean isSuccess;
    public final String listJsonStr;

    public UMSSendListResp() {
        // Defaults to failure with no string.
        this(false, null);
    }

    public UMSSendListResp(boolean isSuccess, String listJsonStr) {
        this.isSuccess = isSuccess;
        this.listJsonStr = listJsonStr;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UMSSendListResp)) {
            return false;
        }
        UMSSendListResp uMSSendListResp = (UMSSendListResp) other;
        // The string comparison is null-safe, so two failures with null strings are equal.
        return this.isSuccess == uMSSendListResp.isSuccess && Intrinsics.areEqual(this.listJsonStr, uMSSendListResp.listJsonStr);
    }

    @Override
    public final int hashCode() {
        // (false, null) hashes to 1237*31 = 38347, and a non-null string adds its own hash.
        return this.listJsonStr == null ? Boolean.hashCode(this.isSuccess) * 31 : Boolean.hashCode(this.isSuccess) * 31 + this.listJsonStr.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("UMSSendListResp(isSuccess=");
        newStringBuilder.append(this.isSuccess);
        newStringBuilder.append(", listJsonStr=");
        return StringConcat.appendStringAndChar(newStringBuilder, this.listJsonStr, ')');
    }
}

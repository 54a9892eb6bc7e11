/*
 * A response value for a query: a success flag, a map from string keys to string lists, a data
 * string and a failure reason code, compared field by field.
 */
package com.oplus.sdp.ums;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class UMSQueryResp {
    public final int failedReason;
    public final Map<String, ArrayList<String>> serviceMap;
    public final boolean isSuccess;
    public final String serviceData;

    // Each set bit of defaultsMask replaces the matching argument with its default value
    public UMSQueryResp(boolean isSuccess, HashMap<String, ? extends ArrayList<String>> serviceMap, String serviceData, int defaultsMask) {
        // Casting serviceMap to Map selects the four-field constructor below instead of this one
        // again, so changing the casts would change which overload runs.
        this((defaultsMask & 1) != 0 ? false : isSuccess, (defaultsMask & 2) != 0 ? (Map) null : (Map) serviceMap,
                (defaultsMask & 4) != 0 ? null : serviceData, 0);
    }

    public UMSQueryResp(boolean isSuccess, Map<String, ? extends ArrayList<String>> serviceMap, String serviceData, int failedReason) {
        this.isSuccess = isSuccess;
        this.serviceMap = (Map<String, ArrayList<String>>) (Map) serviceMap;
        this.serviceData = serviceData;
        this.failedReason = failedReason;
    }

    public UMSQueryResp() {
        // Mask 15 sets every default, giving false, null, null and 0, and the HashMap cast picks
        // the mask constructor.
        this(false, (HashMap) null, null, 15);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UMSQueryResp)) {
            return false;
        }
        UMSQueryResp uMSQueryResp = (UMSQueryResp) other;
        if (this.isSuccess != uMSQueryResp.isSuccess) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceMap, uMSQueryResp.serviceMap)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serviceData, uMSQueryResp.serviceData)) {
            return false;
        }
        return this.failedReason == uMSQueryResp.failedReason;
    }

    @Override
    public final int hashCode() {
        // The default instance hashes to ((1237*31)*31)*31 + 0 = 36851467, since
        // Boolean.hashCode(false) is 1237 and nulls count as 0.
        int successHash = Boolean.hashCode(this.isSuccess) * 31;
        Map<String, ArrayList<String>> map = this.serviceMap;
        int mapHash = (successHash + (map == null ? 0 : map.hashCode())) * 31;
        String data = this.serviceData;
        int dataHash = (mapHash + (data != null ? data.hashCode() : 0)) * 31;
        return Integer.hashCode(this.failedReason) + dataHash;
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("UMSQueryResp(isSuccess=");
        newStringBuilder.append(this.isSuccess);
        newStringBuilder.append(", serviceMap=");
        newStringBuilder.append(this.serviceMap);
        newStringBuilder.append(", serviceData=");
        newStringBuilder.append(this.serviceData);
        newStringBuilder.append(", failedReason=");
        return FenceFormatter.appendIntAndChar(newStringBuilder, this.failedReason, ')');
    }
}

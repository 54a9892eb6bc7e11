/*
 * Carries one recommendation message as three strings, id, packets and data, which Gson maps to
 * JSON keys of the same names. Equality is value-based, and the log form hides the payload.
 */
package com.oplus.sdp.apprecommend;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;
import com.google.gson.annotations.SerializedName;

public final class RecommendMessageInfo {
    @SerializedName("id")
    public final String id;
    @SerializedName("packets")
    public final String packets;
    @SerializedName("data")
    public final String data;

    /**
     * Without arguments, every field is an empty string rather than null.
     */
    public RecommendMessageInfo() {
        this("", "", "");
    }

    public RecommendMessageInfo(String id, String packets, String data) {
        this.id = id;
        this.packets = packets;
        this.data = data;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecommendMessageInfo)) {
            return false;
        }
        RecommendMessageInfo recommendMessageInfo = (RecommendMessageInfo) obj;
        // Each comparison is null-safe, so two messages holding null in the same field are equal
        // there.
        if (!Intrinsics.areEqual(this.id, recommendMessageInfo.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.packets, recommendMessageInfo.packets)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.data, recommendMessageInfo.data)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String idValue = this.id;
        int hash = 0;
        // The hash is (id*31 + packets)*31 + data, with null counted as 0, so all-null fields hash
        // to 0.
        int idHash = (idValue == null ? 0 : idValue.hashCode()) * 31;
        String packetsValue = this.packets;
        int packetsHash = (idHash + (packetsValue == null ? 0 : packetsValue.hashCode())) * 31;
        String dataValue = this.data;
        if (dataValue != null) {
            hash = dataValue.hashCode();
        }
        return packetsHash + hash;
    }

    @Override
    public final String toString() {
        StringBuilder newStringBuilder = ValueUtils.newStringBuilder("AppCommendMessageInfo(id=");
        newStringBuilder.append(this.id);
        newStringBuilder.append(", packets=");
        newStringBuilder.append(this.packets);
        newStringBuilder.append(",data=");
        // Only the length of the payload is printed
        newStringBuilder.append(this.data != null ? Integer.valueOf(this.data.length()) : null);
        newStringBuilder.append(')');
        return newStringBuilder.toString();
    }
}

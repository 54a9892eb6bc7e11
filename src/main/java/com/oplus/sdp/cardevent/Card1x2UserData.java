/*
 * Value key of a package name and an integer type, with equals, hashCode and toString over both.
 * CardEventCounters.getOrCreateCounter turns these two fields into the map key for today's 1x2
 * counter.
 */
package com.oplus.sdp.cardevent;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class Card1x2UserData {

    public final String packageName;

    public final int type;

    public Card1x2UserData(String packageName, int type) {
        this.packageName = packageName;
        this.type = type;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Card1x2UserData)) {
            return false;
        }
        Card1x2UserData card1x2UserData = (Card1x2UserData) obj;
        if (!Intrinsics.areEqual(this.packageName, card1x2UserData.packageName)) {
            return false;
        }
        return this.type == card1x2UserData.type;
    }

    public int hashCode() {
        // Hash is packageName.hashCode() * 31 + type, so packageName must be non-null here, while
        // equals compares it null-safely and compares type by value.
        return Integer.hashCode(this.type) + (this.packageName.hashCode() * 31);
    }

    public String toString() {
        StringBuilder builder = ValueUtils.newStringBuilder("Card1x2UserData(packageName=");
        builder.append(this.packageName);
        builder.append(", type=");
        return FenceFormatter.appendAndBuild(builder, this.type, ')');
    }
}

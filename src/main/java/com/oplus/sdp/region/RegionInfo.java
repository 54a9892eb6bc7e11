/*
 * Immutable value holding five region strings, with equality, hashing and text all built from
 * every field. Any field may be null, and the no-argument constructor leaves all of them null.
 */
package com.oplus.sdp.region;

import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class RegionInfo {

    public final String country;

    public final String countryCode;

    public final String admin;

    public final String subAdmin;

    public final String level;

    public RegionInfo(String country, String countryCode, String admin, String subAdmin, String level) {
        this.country = country;
        this.countryCode = countryCode;
        this.admin = admin;
        this.subAdmin = subAdmin;
        this.level = level;
    }

    public RegionInfo() {
        this(null, null, null, null, null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RegionInfo)) return false;

        RegionInfo that = (RegionInfo) other;

        if (!Intrinsics.areEqual(country, that.country)) return false;
        if (!Intrinsics.areEqual(countryCode, that.countryCode)) return false;
        if (!Intrinsics.areEqual(admin, that.admin)) return false;
        if (!Intrinsics.areEqual(subAdmin, that.subAdmin)) return false;
        return Intrinsics.areEqual(level, that.level);
    }

    @Override
    public int hashCode() {
        // Null fields count as 0 and each step multiplies the running total by 31, so an all-null
        // instance hashes to 0, consistent with equals.
        int result = country != null ? country.hashCode() : 0;
        result = 31 * result + (countryCode != null ? countryCode.hashCode() : 0);
        result = 31 * result + (admin != null ? admin.hashCode() : 0);
        result = 31 * result + (subAdmin != null ? subAdmin.hashCode() : 0);
        result = 31 * result + (level != null ? level.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field, in declaration order, inside RegionInfo(...).
        return ValueUtils.newStringBuilder("RegionInfo(country=").append(country).append(", countryCode=").append(countryCode).append(", admin=").append(admin).append(", subAdmin=").append(subAdmin).append(", level=").append(level).append(')').toString();
    }
}

/*
 * Immutable value holding the home and company locations, each as a longitude, a latitude and an
 * address; any of the six fields may be null. Equality compares the fields pairwise with the
 * null-aware Intrinsics.areEqual. Hashing multiplies by 31 at each step and counts a null as 0.
 * toString lists the fields in declaration order.
 */
package com.oplus.sdp.profile;

import com.oplus.sdp.callback.StringConcat;
import com.oplus.sdp.dispatch.ValueUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ResidenceProfile {
    public final String companyAddress;
    public final Double companyLatitude;
    public final Double companyLongitude;
    public final String homeAddress;
    public final Double homeLatitude;
    public final Double homeLongitude;

    /**
     * For each place the parameters run longitude first, then latitude. Both are Double, so
     * swapping them at a call site still compiles.
     */
    public ResidenceProfile(Double homeLongitude, Double homeLatitude, String homeAddress, Double companyLongitude, Double companyLatitude, String companyAddress) {
        this.homeLongitude = homeLongitude;
        this.homeLatitude = homeLatitude;
        this.homeAddress = homeAddress;
        this.companyLongitude = companyLongitude;
        this.companyLatitude = companyLatitude;
        this.companyAddress = companyAddress;
    }

    /**
     * All fields are null, meaning nothing is known; such a profile equals any other all-null
     * profile.
     */
    public ResidenceProfile() {
        this(null, null, null, null, null, null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ResidenceProfile)) {
            return false;
        }
        ResidenceProfile residenceProfile = (ResidenceProfile) obj;
        // Double fields compare through Double.equals, so 0.0 and -0.0 count as different while
        // two NaN values count as equal.
        if (!Intrinsics.areEqual(this.homeLongitude, residenceProfile.homeLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.homeLatitude, residenceProfile.homeLatitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.homeAddress, residenceProfile.homeAddress)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.companyLongitude, residenceProfile.companyLongitude)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.companyLatitude, residenceProfile.companyLatitude)) {
            return false;
        }
        return Intrinsics.areEqual(this.companyAddress, residenceProfile.companyAddress);
    }

    @Override
    public final int hashCode() {
        Double homeLongitude = this.homeLongitude;
        // Each step adds the next field's hash and multiplies by 31. With only homeAddress set,
        // for example, the result is homeAddress.hashCode() * 31 * 31 * 31.
        int hash = (homeLongitude == null ? 0 : homeLongitude.hashCode()) * 31;
        Double homeLatitude = this.homeLatitude;
        int hash2 = (hash + (homeLatitude == null ? 0 : homeLatitude.hashCode())) * 31;
        String homeAddress = this.homeAddress;
        int hash3 = (hash2 + (homeAddress == null ? 0 : homeAddress.hashCode())) * 31;
        Double companyLongitude = this.companyLongitude;
        int hash4 = (hash3 + (companyLongitude == null ? 0 : companyLongitude.hashCode())) * 31;
        Double companyLatitude = this.companyLatitude;
        int hash5 = (hash4 + (companyLatitude == null ? 0 : companyLatitude.hashCode())) * 31;
        String companyAddress = this.companyAddress;
        return hash5 + (companyAddress != null ? companyAddress.hashCode() : 0);
    }

    /**
     * Null Double fields print as the text null through StringBuilder.append.
     */
    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("ResidenceProfile(homeLongitude=");
        sb.append(this.homeLongitude);
        sb.append(", homeLatitude=");
        sb.append(this.homeLatitude);
        sb.append(", homeAddress=");
        sb.append(this.homeAddress);
        sb.append(", companyLongitude=");
        sb.append(this.companyLongitude);
        sb.append(", companyLatitude=");
        sb.append(this.companyLatitude);
        sb.append(", companyAddress=");
        return StringConcat.appendStringAndChar(sb, this.companyAddress, ')');
    }
}

/*
 * Immutable value holding two commute departures, one for leaving home and one for leaving the
 * company, each as a time-type code plus an hour and a minute. Equality, hashing and the text form
 * all use the six int fields, so two profiles are equal exactly when every field matches. The
 * no-argument constructor puts -1 in every field.
 */
package com.oplus.sdp.profile;

import com.oplus.sdp.callback.FenceFormatter;
import com.oplus.sdp.dispatch.CryptoHelper;
import com.oplus.sdp.dispatch.ValueUtils;

public final class CommuteTimeProfile {
    public final int leaveCompanyHour;
    public final int leaveCompanyMin;
    public final int leaveCompanyTimeType;
    public final int leaveHomeHour;
    public final int leaveHomeMin;
    public final int leaveHomeTimeType;

    public CommuteTimeProfile(int leaveHomeTimeType, int leaveHomeHour, int leaveHomeMin, int leaveCompanyTimeType, int leaveCompanyHour, int leaveCompanyMin) {
        this.leaveHomeTimeType = leaveHomeTimeType;
        this.leaveHomeHour = leaveHomeHour;
        this.leaveHomeMin = leaveHomeMin;
        this.leaveCompanyTimeType = leaveCompanyTimeType;
        this.leaveCompanyHour = leaveCompanyHour;
        this.leaveCompanyMin = leaveCompanyMin;
    }

    /**
     * A default profile has -1 in all six fields, which is outside clock hours 0-23 and minutes
     * 0-59. It therefore differs from any profile that holds a real time.
     */
    public CommuteTimeProfile() {
        this(-1, -1, -1, -1, -1, -1);
    }

    /**
     * Compares the six ints in declaration order and returns false at the first difference. A null
     * or a different class fails the instanceof test.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CommuteTimeProfile)) {
            return false;
        }
        CommuteTimeProfile commuteTimeProfile = (CommuteTimeProfile) obj;
        if (this.leaveHomeTimeType != commuteTimeProfile.leaveHomeTimeType) {
            return false;
        }
        if (this.leaveHomeHour != commuteTimeProfile.leaveHomeHour) {
            return false;
        }
        if (this.leaveHomeMin != commuteTimeProfile.leaveHomeMin) {
            return false;
        }
        if (this.leaveCompanyTimeType != commuteTimeProfile.leaveCompanyTimeType) {
            return false;
        }
        if (this.leaveCompanyHour != commuteTimeProfile.leaveCompanyHour) {
            return false;
        }
        return this.leaveCompanyMin == commuteTimeProfile.leaveCompanyMin;
    }

    /**
     * Folds the fields through CryptoHelper.hashCombine with argument 31, from leaveHomeTimeType
     * up to leaveCompanyHour, then adds leaveCompanyMin's hash. Changing the field order would
     * change every hash.
     */
    @Override
    public final int hashCode() {
        return Integer.hashCode(this.leaveCompanyMin) + CryptoHelper.hashCombine(this.leaveCompanyHour, CryptoHelper.hashCombine(this.leaveCompanyTimeType, CryptoHelper.hashCombine(this.leaveHomeMin, CryptoHelper.hashCombine(this.leaveHomeHour, Integer.hashCode(this.leaveHomeTimeType) * 31, 31), 31), 31), 31);
    }

    /**
     * Renders like CommuteTimeProfile(leaveHomeTimeType=1, leaveHomeHour=8, ...,
     * leaveCompanyMin=30). The closing parenthesis is appended together with the last value.
     */
    @Override
    public final String toString() {
        StringBuilder sb = ValueUtils.newStringBuilder("CommuteTimeProfile(leaveHomeTimeType=");
        sb.append(this.leaveHomeTimeType);
        sb.append(", leaveHomeHour=");
        sb.append(this.leaveHomeHour);
        sb.append(", leaveHomeMin=");
        sb.append(this.leaveHomeMin);
        sb.append(", leaveCompanyTimeType=");
        sb.append(this.leaveCompanyTimeType);
        sb.append(", leaveCompanyHour=");
        sb.append(this.leaveCompanyHour);
        sb.append(", leaveCompanyMin=");
        return FenceFormatter.appendIntAndChar(sb, this.leaveCompanyMin, ')');
    }
}

/*
 * Value object carrying one integer reason code for a decision request, 0 by default; equality,
 * hash and text form depend on that field alone, so two fresh instances are equal.
 */
package com.oplus.sdp.sort;

public final class DecisionRequestInfo {
    public int reason = 0;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DecisionRequestInfo)) {
            return false;
        }
        return this.reason == ((DecisionRequestInfo) obj).reason;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.reason);
    }

    @Override
    public final String toString() {
        StringBuilder s = new StringBuilder();
        s.append("DecisionRequestInfo(reason=");
        s.append(this.reason);
        s.append(')');
        return s.toString();
    }
}

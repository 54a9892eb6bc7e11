/*
 * Immutable value holding three counts, compared, hashed and printed field by field in the order
 * maxCount, takeCount, loadCount.
 */
package com.oplus.sdp.card2;

public final class ChannelCounts {
    public final int maxCount;
    public final int takeCount;
    public final int loadCount;

    public ChannelCounts(int maxCount, int takeCount, int loadCount) {
        this.maxCount = maxCount;
        this.takeCount = takeCount;
        this.loadCount = loadCount;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelCounts)) {
            return false;
        }
        ChannelCounts channelCounts = (ChannelCounts) obj;
        if (this.maxCount != channelCounts.maxCount) {
            return false;
        }
        // Two instances are equal only when all three counts match.
        return this.takeCount == channelCounts.takeCount ? this.loadCount == channelCounts.loadCount : false;
    }

    @Override
    public final int hashCode() {
        // The hash is the 31-based polynomial over the three fields; for (1, 2, 3) it is
        // ((1*31)+2)*31+3 = 1026.
        int result = Integer.hashCode(this.maxCount) * 31;
        result = (Integer.hashCode(this.takeCount) + result) * 31;
        return Integer.hashCode(this.loadCount) + result;
    }

    @Override
    public final String toString() {
        // Produces text such as ChannelCounts(maxCount=1, takeCount=2, loadCount=3).
        StringBuilder sb = new StringBuilder("ChannelCounts(maxCount=");
        sb.append(this.maxCount);
        sb.append(", takeCount=");
        sb.append(this.takeCount);
        sb.append(", loadCount=");
        sb.append(this.loadCount);
        sb.append(')');
        return sb.toString();
    }
}

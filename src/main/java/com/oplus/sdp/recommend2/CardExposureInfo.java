/*
 * Mutable holder for one card's exposure record: identifiers, timing values, ranking and type
 * codes, and a policy name, all public fields with no validation. Its only behavior is building a
 * debug string.
 */
package com.oplus.sdp.recommend2;

public final class CardExposureInfo {
    public String intent;
    public long exposureTime;
    public long timeStamp;
    public String exposeId;
    public String serviceId;
    public int finalRank;
    public int entryType;
    public int cardType;
    public int eventId;
    public String policyName;

    /**
     * Builds a one-line text with every field in single quotes, numbers included, so eventId 3
     * prints as eventId='3' and a null string prints as 'null'. The field order here differs from
     * the declaration order.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("UserCardInfo {exposeID='");
        sb.append(this.exposeId);
        sb.append('\'');
        sb.append(", timeStamp='");
        sb.append(this.timeStamp);
        sb.append('\'');
        sb.append(", serviceId='");
        sb.append(this.serviceId);
        sb.append('\'');
        sb.append(", eventId='");
        sb.append(this.eventId);
        sb.append('\'');
        sb.append(", entryType='");
        sb.append(this.entryType);
        sb.append('\'');
        sb.append(", cardType='");
        sb.append(this.cardType);
        sb.append('\'');
        sb.append(", exposureTime='");
        sb.append(this.exposureTime);
        sb.append('\'');
        sb.append(", finalRank='");
        sb.append(this.finalRank);
        sb.append('\'');
        sb.append(", intent='");
        sb.append(this.intent);
        sb.append('\'');
        sb.append(", policyName='");
        sb.append(this.policyName);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}

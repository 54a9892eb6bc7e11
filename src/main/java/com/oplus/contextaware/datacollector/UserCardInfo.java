/*
 * Plain mutable record of one user card event, with public fields set directly by callers and a
 * toString for logging. The EVENT_CODE_* constants are int codes 100 to 104 and 201.
 */
package com.oplus.contextaware.datacollector;

public class UserCardInfo {
    public static final int EVENT_CODE_SELL_MODE_CARD_1 = 100;
    public static final int EVENT_CODE_SELL_MODE_CARD_2 = 101;
    public static final int EVENT_CODE_SELL_MODE_CARD_3 = 102;
    public static final int EVENT_CODE_SELL_MODE_CARD_4 = 103;
    public static final int EVENT_CODE_SELL_MODE_CARD_5 = 104;
    public static final int EVENT_CODE_SETTING_SWITCH = 201;
    public int cardType;
    public int entryType;
    /**
     * eventCode is a plain int, and nothing here limits it to the EVENT_CODE_* values.
     */
    public int eventCode;
    public String exposeID;
    public long exposureTime;
    public String extras;
    public int finalRank;
    public String intent;
    public int ok;
    /**
     * Boxed Long, so it can be null, unlike the other numeric fields, which default to 0.
     */
    public Long sceneId;
    public String serviceId;
    public long timeStamp;

    @Override
    public String toString() {
        // Writes every field as name='value' in a fixed order, printing a null field as the text
        // null.
        StringBuilder sb = new StringBuilder();
        sb.append("UserCardInfo {");
        sb.append(", exposeID='");
        sb.append(this.exposeID);
        sb.append('\'');
        sb.append(", timeStamp='");
        sb.append(this.timeStamp);
        sb.append('\'');
        sb.append(", serviceId='");
        sb.append(this.serviceId);
        sb.append('\'');
        sb.append(", eventCode='");
        sb.append(this.eventCode);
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
        sb.append(", extras='");
        sb.append(this.extras);
        sb.append('\'');
        sb.append(", sceneId='");
        sb.append(this.sceneId);
        sb.append('\'');
        sb.append(", ok='");
        sb.append(this.ok);
        sb.append('\'');
        sb.append('}');
        return sb.toString();
    }
}

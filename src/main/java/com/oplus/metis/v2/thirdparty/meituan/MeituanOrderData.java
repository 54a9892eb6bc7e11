/*
 * Holds one order record that Gson fills from JSON, each field bound to the key named in its
 * @SerializedName, and prints all six fields in toString for logging.
 */
package com.oplus.metis.v2.thirdparty.meituan;

import com.google.gson.annotations.SerializedName;

public class MeituanOrderData {
    @SerializedName("beginTimeStamp")
    public Long mBeginTimeStamp;

    @SerializedName("businessSource")
    public String mBusinessSource;

    @SerializedName("endTimeStamp")
    public Long mEndTimeStamp;

    @SerializedName("orderId")
    public String mOrderId;

    @SerializedName("orderState")
    public String mOrderState;

    /**
     * A primitive int, so a missing provider key leaves 0 rather than null, unlike the boxed Long
     * timestamps above.
     */
    @SerializedName("provider")
    public int mProvider;

    @Override
    public String toString() {
        // Strings and both timestamps are wrapped in single quotes, a null value prints as 'null'
        // inside them, and mProvider is appended bare.
        StringBuilder fullStringBuilder = new StringBuilder("MeituanOrderData{mOrderId='");
        fullStringBuilder.append(this.mOrderId).append('\'').append(", mBeginTimeStamp='");
        fullStringBuilder.append(this.mBeginTimeStamp);
        fullStringBuilder.append('\'');
        fullStringBuilder.append(", mEndTimeStamp='");
        fullStringBuilder.append(this.mEndTimeStamp);
        fullStringBuilder.append('\'');
        fullStringBuilder.append(", mBusinessSource='");
        fullStringBuilder.append(this.mBusinessSource).append('\'').append(", mOrderState='");
        fullStringBuilder.append(this.mOrderState).append('\'').append(", mProvider=");
        return fullStringBuilder.append(this.mProvider).append('}').toString();
    }
}

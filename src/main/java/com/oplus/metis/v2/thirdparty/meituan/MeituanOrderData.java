package com.oplus.metis.v2.thirdparty.meituan;

import com.oplus.sdp.y8.b;

/**
 * Each string field is printed inside single quotes, so an empty value shows as '' while a null
 * one shows as 'null'.
 */
public class MeituanOrderData {
    @b("beginTimeStamp")
    public Long mBeginTimeStamp;

    @b("businessSource")
    public String mBusinessSource;

    @b("endTimeStamp")
    public Long mEndTimeStamp;

    @b("orderId")
    public String mOrderId;

    @b("orderState")
    public String mOrderState;

    /**
     * This is a primitive int, so if it is never assigned it stays 0, while the Long and String
     * fields stay null.
     */
    @b("provider")
    public int mProvider;

    @Override
    public String toString() {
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

/*
 * Gson-mapped live-stream subscription entry whose first three fields are filled from the JSON
 * keys in their annotations. isCached has no annotation, so Gson matches it by its own field name.
 */
package com.oplus.metis.v2.thirdparty.aweme;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class SubscribeData {
    /**
     * Boxed Long, so it stays null when beginTimestamp is absent from the JSON.
     */
    @SerializedName("beginTimestamp")
    public Long mBeginTimestamp;

    @SerializedName("liveId")
    public String mLiveID;

    @SerializedName("message")
    public String mMessage;

    public boolean isCached;

    @Override
    public String toString() {
        return "SubscribeData{mBeginTimestamp=" + mBeginTimestamp + ", mLiveID='" + mLiveID + '\'' + ", mMessage='" + mMessage + '\'' + ", isCached=" + isCached + '}';
    }
}

package com.oplus.metis.v2.thirdparty.aweme;

import androidx.annotation.Keep;

import com.oplus.sdp.y8.b;

@Keep
public class SubscribeData {
    @b("beginTimestamp")
    public Long mBeginTimestamp;

    @b("liveId")
    public String mLiveID;

    @b("message")
    public String mMessage;

    public boolean isCached;

    @Override
    public String toString() {
        return "SubscribeData{mBeginTimestamp=" + mBeginTimestamp + ", mLiveID='" + mLiveID + '\'' + ", mMessage='" + mMessage + '\'' + ", isCached=" + isCached + '}';
    }
}

package com.oplus.metis.v2.factinput;

import android.text.TextUtils;

import com.oplus.sdp.json.JsonField;

import java.util.ArrayList;

public class FactConfig {
    @JsonField("event_code")
    public int mEventCode;

    @JsonField("event_name")
    public String mEventName;

    @JsonField("count")
    public int mCount = 100;

    @JsonField("providers")
    public ArrayList<String> mProviders;

    @JsonField("src")
    public int mSrc;

    public boolean isValid() {
        return (mEventCode > 0 && !TextUtils.isEmpty(mEventName));
    }
}

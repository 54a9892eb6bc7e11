/*
 * Gson-mapped configuration for one fact event: its code, name, row count, provider list and
 * source.
 */
package com.oplus.metis.v2.factinput;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FactConfig {
    @SerializedName("event_code")
    public int mEventCode;

    @SerializedName("event_name")
    public String mEventName;

    @SerializedName("count")
    public int mCount = 100;

    @SerializedName("providers")
    public ArrayList<String> mProviders;

    @SerializedName("src")
    public int mSrc;

    /**
     * Valid only with a positive event code and a non-empty name; mCount keeps its default of 100
     * when the JSON omits it.
     */
    public boolean isValid() {
        return (mEventCode > 0 && !TextUtils.isEmpty(mEventName));
    }
}

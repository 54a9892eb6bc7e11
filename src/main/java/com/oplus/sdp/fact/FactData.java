package com.oplus.sdp.fact;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.oplus.utrace.sdk.UTraceContext;

/**
 * One fact input as it arrives from a provider or push and as it is stored in the factdata table:
 * {"timestamp":1000,"outer_event":{"event_code":7,"event":"e","params":{"k":1}}}.
 */
public class FactData {
    @SerializedName("timestamp")
    public Long mTimestamp;

    @SerializedName("outer_event")
    public OuterEvent mOuterEvent;

    /**
     * A fact input is usable when it carries an event with a code and parameters.
     */
    public boolean isValid() {
        return mOuterEvent != null && mOuterEvent.mEventCode > 0 && mOuterEvent.mParams != null;
    }

    @Override
    public String toString() {
        return "FactData{timestamp=" + mTimestamp + ", outerEvent=" + mOuterEvent + "}";
    }

    /**
     * The event part of a fact input: its code, name and parameters. The trace context is set at
     * run time and never serialized.
     */
    public static class OuterEvent {
        @SerializedName("event_code")
        public int mEventCode;

        @SerializedName("event")
        public String mEvent;

        @SerializedName("params")
        public JsonObject mParams;

        @SerializedName("user_id")
        public String mUserId;

        public transient UTraceContext mUTraceContext;

        @Override
        public String toString() {
            return "OuterEvent{eventCode=" + mEventCode + ", event=" + mEvent + "}";
        }
    }
}

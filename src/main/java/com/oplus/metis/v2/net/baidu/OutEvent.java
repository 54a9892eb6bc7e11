/*
 * Gson-mapped event record holding a name, a numeric code and a Params object under the JSON keys
 * event, event_code and params. eventCode is a boxed Integer, so a missing key or a JSON null
 * leaves it null rather than zero.
 */
package com.oplus.metis.v2.net.baidu;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public final class OutEvent {

    @SerializedName(
        value = "event"
    )
    private String event;

    @SerializedName(
        value = "event_code"
    )
    private Integer eventCode;

    @SerializedName(
        value = "params"
    )
    private Params params;

    public final String getEvent() {
        return event;
    }

    public final Integer getEventCode() {
        return eventCode;
    }

    public final Params getParams() {
        return params;
    }

    public final void setEvent(String event) {
        this.event = event;
    }

    public final void setEventCode(Integer eventCode) {
        this.eventCode = eventCode;
    }

    public final void setParams(Params params) {
        this.params = params;
    }
}

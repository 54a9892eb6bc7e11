package com.oplus.metis.v2.net.baidu;

import androidx.annotation.Keep;

import com.oplus.sdp.y8.b;

@Keep
public final class OutEvent {

    @b(
        value = "event"
    )
    private String event;

    @b(
        value = "event_code"
    )
    private Integer eventCode;

    @b(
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

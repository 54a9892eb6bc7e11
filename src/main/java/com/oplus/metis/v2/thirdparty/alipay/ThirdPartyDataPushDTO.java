package com.oplus.metis.v2.thirdparty.alipay;

import androidx.annotation.Keep;

import com.oplus.sdp.y8.b;

@Keep
public final class ThirdPartyDataPushDTO {

    @b("eventBody")
    private final String eventBody;

    @b("appPkg")
    private String appPkg;

    @b("eventCode")
    private Integer eventCode;

    @b("eventName")
    private String eventName;

    @b("originUserId")
    private String originUserId;

    @b("timestamp")
    private String timestamp;

    @b("utraceContext")
    private String utraceContext;

    public ThirdPartyDataPushDTO() {
        eventBody = "";
    }

    public final String getAppPkg() {
        return this.appPkg;
    }

    public final String getEventBody() {
        return this.eventBody;
    }

    /**
     * Boxed, so this getter can return null.
     */
    public final Integer getEventCode() {
        return this.eventCode;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getOriginUserId() {
        return this.originUserId;
    }

    public final String getTimestamp() {
        return this.timestamp;
    }

    public final String getUtraceContext() {
        return this.utraceContext;
    }
}

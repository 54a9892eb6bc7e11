/*
 * Holds a third-party push event as read from JSON, exposing read-only getters over the
 * serialized-name fields.
 */
package com.oplus.metis.v2.thirdparty.alipay;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * Kept through code shrinking so that the reflective JSON mapping can still find the class and its
 * fields.
 */
@Keep
public final class ThirdPartyDataPushDTO {

    @SerializedName("eventBody")
    private final String eventBody;

    @SerializedName("appPkg")
    private String appPkg;

    @SerializedName("eventCode")
    private Integer eventCode;

    @SerializedName("eventName")
    private String eventName;

    @SerializedName("originUserId")
    private String originUserId;

    @SerializedName("timestamp")
    private String timestamp;

    @SerializedName("utraceContext")
    private String utraceContext;

    /**
     * Only eventBody gets a default, the empty string. Every other field stays null unless the
     * parsed data supplies it.
     */
    public ThirdPartyDataPushDTO() {
        eventBody = "";
    }

    public final String getAppPkg() {
        return this.appPkg;
    }

    public final String getEventBody() {
        return this.eventBody;
    }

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

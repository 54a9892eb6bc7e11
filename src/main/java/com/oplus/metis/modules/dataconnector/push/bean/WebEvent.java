/*
 * Holds one event as a plain data object: each field has one getter and one setter that store and
 * return the value unchanged. No field is checked, converted or given a default, so any field
 * never set reads back as null. The numeric fields are boxed Integers for the same reason, so a
 * missing number shows as null rather than zero.
 */
package com.oplus.metis.modules.dataconnector.push.bean;

import androidx.annotation.Keep;

/**
 * Keep tells code shrinking tools not to remove or rename this class or its members, so the field
 * and accessor names stay as written at run time.
 */
@Keep
public class WebEvent {
    /**
     * Stored as one opaque string; nothing here parses or splits it, so any structure inside it is
     * left to whoever reads it.
     */
    private String eventBody;
    /**
     * Boxed so that an absent code stays null; unboxing it into an int while it is null throws a
     * NullPointerException.
     */
    private Integer eventCode;
    private String eventId;
    private String eventName;
    /**
     * Like eventCode, this can be null, so callers comparing it to an int must check for null
     * first.
     */
    private Integer eventType;
    private Integer eventTypeCategory;
    private String originUserId;
    private String providerUrl;
    private String serviceInstanceId;
    private String serviceProvider;
    private String serviceType;
    /**
     * Kept as text with no parsing or format check, so this class never detects an invalid or
     * empty timestamp.
     */
    private String timestamp;
    private String userId;
    private String utraceContext;

    public String getEventBody() {
        return this.eventBody;
    }

    public Integer getEventCode() {
        return this.eventCode;
    }

    public String getEventId() {
        return this.eventId;
    }

    public String getEventName() {
        return this.eventName;
    }

    public Integer getEventType() {
        return this.eventType;
    }

    public Integer getEventTypeCategory() {
        return this.eventTypeCategory;
    }

    public String getOriginUserId() {
        return this.originUserId;
    }

    public String getProviderUrl() {
        return this.providerUrl;
    }

    public String getServiceInstanceId() {
        return this.serviceInstanceId;
    }

    public String getServiceProvider() {
        return this.serviceProvider;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getUtraceContext() {
        return this.utraceContext;
    }

    public void setEventBody(String eventBody) {
        this.eventBody = eventBody;
    }

    public void setEventCode(Integer eventCode) {
        this.eventCode = eventCode;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setEventTypeCategory(Integer eventTypeCategory) {
        this.eventTypeCategory = eventTypeCategory;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public void setProviderUrl(String providerUrl) {
        this.providerUrl = providerUrl;
    }

    public void setServiceInstanceId(String serviceInstanceId) {
        this.serviceInstanceId = serviceInstanceId;
    }

    public void setServiceProvider(String serviceProvider) {
        this.serviceProvider = serviceProvider;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtraceContext(String utraceContext) {
        this.utraceContext = utraceContext;
    }
}

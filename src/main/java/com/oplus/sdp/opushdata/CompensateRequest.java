package com.oplus.sdp.opushdata;

/**
 * Asks the push server to send again the data of one service instance whose push has not
 * arrived in time; the data then comes back as an opush compensation push.
 */
public final class CompensateRequest {
    public final String serviceProvider;
    public final String serviceType;
    public final String serviceInstanceId;

    public CompensateRequest(String serviceProvider, String serviceType, String serviceInstanceId) {
        this.serviceProvider = serviceProvider;
        this.serviceType = serviceType;
        this.serviceInstanceId = serviceInstanceId;
    }
}
